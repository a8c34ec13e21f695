/*
 * Opens PersonalRoomActivity for the friend this listener was created with, passing friend.id as
 * the id extra and starting it from the adapter's activity.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.chat.FriendInfo;
import atom.huiyou.personalroom.PersonalRoomActivity;

/** 
 * 打开会友空间 
 * 
 */  
class PersonalRoomOpener implements View.OnClickListener
{
	final ConversationListAdapter owner;
	private final FriendInfo friend;
	PersonalRoomOpener(ConversationListAdapter owner, FriendInfo info)
	{
		this.owner=owner;
		this.friend=info;
	}
	public void onClick(View v) {
		Intent intent=new Intent(owner.activity, PersonalRoomActivity.class);
		intent.putExtra("id", friend.id);
		owner.activity.startActivity(intent);
		// The slide animation must follow startActivity, because it applies to the transition that
		// was just requested.
		owner.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
