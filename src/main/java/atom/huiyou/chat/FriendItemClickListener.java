/*
 * Handles a tap on a friends-list row by looking up that friend's IM user name and starting the IM
 * kit's chat screen for it, with the same left-slide transition the avatar click uses.
 */
package atom.huiyou.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

/**
 * Opens an IM chat with the friend that was tapped.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsListActivity activity;

	FriendItemClickListener(FriendsListActivity fl) {
		activity = fl;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Position i indexes the list directly, which holds while the list has no header rows.
		String s = ((FriendInfo) activity.list.get(i)).IMuser;
		// The chat intent is built from the IMuser field only, not from the server id that the
		// avatar click sends.
		Intent intent = YWAPI.getIMKitInstance().getChattingActivityIntent(s);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
