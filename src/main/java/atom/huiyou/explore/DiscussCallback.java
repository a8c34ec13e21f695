package atom.huiyou.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

/**
 * Loads discussions; refresh decides whether old items are replaced or appended to.
 */
class DiscussCallback extends ResultHandler {
	final ActivityDetailActivity activity;
	
	private final boolean refresh;

	DiscussCallback( ActivityDetailActivity activityDetailActivity , boolean refresh ) {
		this.activity = activityDetailActivity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess( String result ) {
		// Spinner stops before parsing so failures still end it.
		activity.listView.stopRefresh( );
		activity.listView.setRefreshTime( TimeUtil.getCurrentTime( ) );
		try {
			// Cleared before parsing, so a parse failure after this leaves the list empty.
			if( refresh )
				activity.discussList.clear( );
			JSONObject json = new JSONObject( result );
			activity.commentCount = json.getString( "discussCount" );
			// The key is spelled "disucss" and must match the server reply.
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
				activity.discussList.add( item );
			}
			// The adapter is notified only while showDiscuss is false.
			if( !activity.showDiscuss ) {
				// Fewer than 5 items is taken as the last page, so load-more is turned off.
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
		activity.listView.stopRefresh( );
	}
}
