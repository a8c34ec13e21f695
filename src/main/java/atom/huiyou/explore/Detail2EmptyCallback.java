/*
 * Result handler for QuestionListItemDetail2 that ignores a successful response body; onFailuer is
 * not overridden here.
 */
package atom.huiyou.explore;

import atom.huiyou.http.ResultHandler;

class Detail2EmptyCallback extends ResultHandler {
	final QuestionListItemDetail2 detail;
	
	Detail2EmptyCallback( QuestionListItemDetail2 questionListItemDetail2 ) {
		detail = questionListItemDetail2;
	}

	@Override
	public void onSuccess( String result ) {
	}
}
