/*
 * Handles a question-list response for QuestionList: when errorcode is "200", the "articles" array
 * goes to parseQuestions.
 */
package atom.huiyou.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class QuestionListCallback extends ResultHandler {
	final QuestionList list;
	
	QuestionListCallback(QuestionList questionList) {
		this.list = questionList;
	}

	@Override
	public void onSuccess( String result ) {
		try {
			JSONObject json = new JSONObject( result );
			String code = json.getString( "errorcode" );
			if( "200".equals( code ) ) {
				JSONArray object = json.getJSONArray( "articles" );
				list.parseQuestions( object );
			}
		} catch ( Exception e ) {
			// Unlike the refresh and load-more callbacks, this one leaves the list view's loading
			// state alone and does not override onFailuer.
			e.printStackTrace( );
		}
	}
}
