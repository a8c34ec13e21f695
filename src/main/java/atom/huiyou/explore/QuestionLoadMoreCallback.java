/*
 * Handles a load-more response: it ends the footer's loading state, then on errorcode "200" passes
 * the "articles" array to parseQuestions.
 */
package atom.huiyou.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class QuestionLoadMoreCallback extends ResultHandler {
	final QuestionListRefreshListener owner;
	
	QuestionLoadMoreCallback( QuestionListRefreshListener owner ) {
		this.owner = owner;
	}

	@Override
	public void onSuccess( String result ) {
		// The loading state is stopped first, so the footer resets even when parsing throws.
		owner.list.listView.stopLoadMore( );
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
		// On failure only the loading state is cleared, and list.page keeps the value already
		// advanced by onLoadMore.
		owner.list.listView.stopLoadMore( );
	}
}
