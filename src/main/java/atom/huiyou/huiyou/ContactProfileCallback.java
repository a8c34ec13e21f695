/*
 * Supplies the IM SDK with contact details and profile screens by looking up locally stored
 * friends through FriendDao by IM user id.
 */
package atom.huiyou.huiyou;

import android.content.Intent;

import atom.huiyou.chat.FriendInfo;
import atom.huiyou.db.FriendDao;
import atom.huiyou.personalroom.PersonalRoomActivity;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;

class ContactProfileCallback implements IYWContactProfileCallback {
	final HomeMainActicity activity;

	ContactProfileCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public IYWContact onFetchContactInfo(String arg0) {
		return FriendDao.getInstance(activity).getFriendByImUser(arg0);
	}

	@Override
	public Intent onShowProfileActivity(String arg0) {
		Intent intent = new Intent(activity,
				PersonalRoomActivity.class);
		FriendInfo frd = FriendDao.getInstance(activity)
				.getFriendByImUser(arg0);
		// The profile screen receives the friend's local id as the "id" extra, not the IM user id.
		intent.putExtra("id", frd.id);
		return intent;
	}
}
