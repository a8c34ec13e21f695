/*
 * Draws the home activity's conversation list. Each row shows the peer's name, face, sex icon,
 * latest message and unread count. The peer's IM user id is taken from the conversation and
 * resolved to a locally stored FriendInfo through FriendDao, which supplies the name, face file
 * and sex.
 */
package atom.huiyou.huiyou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.chat.FriendInfo;
import atom.huiyou.db.FriendDao;

import com.alibaba.mobileim.conversation.YWConversation;
import com.nostra13.universalimageloader.core.ImageLoader;

class ConversationListAdapter extends BaseAdapter {
	final HomeMainActicity activity;
	ConversationListAdapter(HomeMainActicity activity) {
		this.activity = activity;
	}


	@Override
	public int getCount() {
		return activity.conversations.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.conversations.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated once and its child views kept in the holder set as the tag; recycled
		// rows reuse them.
		if (convertView == null) {
			vh = new ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.chat_session_item, null);
			vh.nameView = (TextView) convertView.findViewById(R.id.friendName);
			vh.statusView = (ImageView) convertView.findViewById(R.id.sexImage);
			vh.avatarView = (ImageView) convertView.findViewById(R.id.friendFace);
			vh.infoView = (TextView) convertView.findViewById(R.id.friendContent);
			vh.timeView = (TextView) convertView.findViewById(R.id.messageCount);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		YWConversation conver = activity.conversations.get(position);
		String IUser = activity.imConversations.getPeerUserId(conver);
		FriendInfo friendInfo = FriendDao.getInstance(activity)
				.getFriendByImUser(IUser);
		vh.nameView.setText(friendInfo.userName);
		vh.infoView.setText(conver.getLatestContent());
		ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + friendInfo.face,
				vh.avatarView);
		// Any sex value other than exactly "女" gets the boy icon.
		if (friendInfo.sex.equals("女")) {
			vh.statusView.setImageResource(R.drawable.girl_icon);
		} else {
			vh.statusView.setImageResource(R.drawable.boy_icon);
		}
		
		// A new listener is attached on every bind, so a recycled row opens the friend it
		// currently shows.
		vh.avatarView.setOnClickListener(new PersonalRoomOpener(this,friendInfo));
		
		// The unread count is fetched from the IM conversation service by the friend's stored IM
		// user id, not read from conver.
		int count = activity.imKit.getConversationService()
				.getConversationByUserId(friendInfo.IMuser).getUnreadCount();
		vh.timeView.setText(Integer.toString(count));
		
		// A zero count removes the badge with GONE.
		if (count != 0) {
			vh.timeView.setVisibility(View.VISIBLE);
		} else {
			vh.timeView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
