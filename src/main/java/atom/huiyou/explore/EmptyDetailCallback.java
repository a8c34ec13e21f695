/*
 * Result handler for QuestionListItemDetail that ignores a successful response body; onFailuer is
 * not overridden here.
 */
package atom.huiyou.explore;

import atom.huiyou.http.ResultHandler;

class EmptyDetailCallback extends ResultHandler {
	final QuestionListItemDetail detail;
	
	EmptyDetailCallback( QuestionListItemDetail questionListItemDetail ) {
		detail = questionListItemDetail;
	}

	@Override
	public void onSuccess( String result ) {
	}
}
