/*
 * Handles a pull-to-refresh response for QuestionList: it stops the refresh indicator, stamps the
 * refresh time, resets the page counter, and on errorcode "200" passes the "articles" array to
 * parseQuestions.
 */
package atom.huiyou.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class QuestionRefreshCallback extends ResultHandler {
	final QuestionListRefreshListener owner;
	
	QuestionRefreshCallback( QuestionListRefreshListener owner ) {
		this.owner = owner;
	}

	@Override
	public void onSuccess( String result ) {
		owner.list.listView.stopRefresh( );
		owner.list.listView.setRefreshTime( TimeUtil.getCurrentTime( ) );
		// page is reset to 1 before parsing, so the next load-more asks for page 2 even if this
		// body fails to parse.
		owner.list.page = 1;
		try {
			JSONObject json = new JSONObject( result );
			String code = json.getString( "errorcode" );
			if( "200".equals( code ) ) {
				JSONArray object = json.getJSONArray( "articles" );
				owner.list.parseQuestions( object );
			}
		} catch ( Exception e ) {
			e.printStackTrace( );
		}
	}
	
	@Override
	public void onFailuer( String result ) {
		// On failure only the indicator stops, and page and the shown list stay as they were.
		owner.list.listView.stopRefresh( );
	}
}
