/*
 * Opens the chat screen for the tapped conversation.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

class ConversationClickListener implements AdapterView.OnItemClickListener {
	final HomeMainActicity activity;

	ConversationClickListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position indexes activity.conversations, the same list the session adapter draws
		// from, to find the peer's IM user id.
		String IMuser = activity.imConversations.getPeerUserId(activity.conversations
				.get(position));
		Intent intent = YWAPI.getIMKitInstance()
				.getChattingActivityIntent(IMuser);
		activity.startActivity(intent);
		// The slide-in transition is set right after startActivity, so it applies to this launch.
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		activity.sessionAdapter.notifyDataSetChanged();
	}
}
