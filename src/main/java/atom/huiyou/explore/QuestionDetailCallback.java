/*
 * Parses a question-detail response and, when errorcode is "200", hands the "question" object to
 * QuestionListItemDetail.dispatchAnswer.
 */
package atom.huiyou.explore;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class QuestionDetailCallback extends ResultHandler {
	final QuestionListItemDetail detail;
	
	QuestionDetailCallback( QuestionListItemDetail detail ) {
		this.detail = detail;
	}

	@Override
	public void onSuccess( String result ) {
		try {
			JSONObject json = new JSONObject( result );
			String code = json.getString( "errorcode" );
			if( "200".equals( code ) ) {
				QuestionListItemDetail.dispatchAnswer( detail , json.getJSONObject( "question" ) );
			}
		} catch ( Exception e ) {
			e.printStackTrace( );
		}
	}
}
