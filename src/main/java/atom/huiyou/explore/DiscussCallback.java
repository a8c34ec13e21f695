/*
 * Handles the response to a discussion-list request for ActivityDetailActivity. It stops the
 * pull-refresh indicator, parses the JSON into DiscussItem objects, then either replaces or
 * extends discussList depending on refresh, and updates the comment count label. Load-more is
 * switched off when a response holds fewer than five entries.
 */
package atom.huiyou.explore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class DiscussCallback extends ResultHandler {
	final ActivityDetailActivity activity;
	
	/**
	 * True for a pull-to-refresh, which clears the existing items; false appends another page.
	 */
	private final boolean refresh;

	DiscussCallback( ActivityDetailActivity activityDetailActivity , boolean refresh ) {
		this.activity = activityDetailActivity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess( String result ) {
		// The refresh state is reset before parsing, so the indicator stops even when the body is
		// malformed.
		activity.listView.stopRefresh( );
		activity.listView.setRefreshTime( TimeUtil.getCurrentTime( ) );
		try {
			// Parsed into a local list first, so a parse failure leaves the current list intact.
			ArrayList<DiscussItem> parsed = new ArrayList<DiscussItem>( );
			JSONObject json = new JSONObject( result );
			// commentCount is assigned before the array is read, so it can change even when
			// parsing fails later and the list stays as it was.
			activity.commentCount = json.getString( "discussCount" );
			JSONArray array = json.getJSONArray( "disucss" );
			int index = 0;
			for( ; index < array.length( ) ; index++ ) {
				JSONObject object = ( JSONObject ) array.get( index );
				DiscussItem item = new DiscussItem( activity );
				item.content = object.getString( "content" );
				item.sex = object.getString( "sex" );
				item.createdTime = TimeUtil.formatTime( object.getString( "time" ) );
				item.userName = object.getString( "userName" );
				item.faceId = object.getString( "face" );
				parsed.add( item );
			}
			if( refresh )
				activity.discussList.clear( );
			activity.discussList.addAll( parsed );
			// The adapter is notified only while showDiscuss is false; otherwise discussList
			// changes without a redraw from here.
			if( !activity.showDiscuss ) {
				// Here index equals the number of parsed entries: for example, 3 entries turn
				// pull-load off, while 5 or more turn it on.
				if( index < 5 ) {
					activity.listView.setPullLoadEnable( false );
				} else {
					activity.listView.setPullLoadEnable( true );
				}
				activity.discussAdapter.notifyDataSetChanged( );
			}
			activity.commentCountView.setText( "评论   " + activity.commentCount );
		} catch ( Exception e ) {
			e.printStackTrace( );
		}
	}
	
	@Override
	public void onFailuer( String result ) {
		// On failure only the refresh indicator stops, and the list and count are left untouched.
		activity.listView.stopRefresh( );
	}
}
