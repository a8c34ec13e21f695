package atom.huiyou.huiyou;

import android.view.View;

import atom.huiyou.config.AndroidUtils;

/**
 * Applies a new chat message to the UI: it plays the sound, reloads the list and sets the badge.
 */
class PushUiUpdater implements Runnable {
	final PushMessageListener listener;

	PushUiUpdater(PushMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The user's preferences are reloaded each time, so a change to the sound setting takes
		// effect at once.
		listener.activity.userPreferences = listener.activity.getSharedPreferences(AndroidUtils
				.getPreferences(listener.activity).getString(
				"uttererid", "0"), 0);
		// Sound is on unless the user has changed the setting away from "开", which is also the
		// default.
		if (listener.activity.userPreferences.getString("notifySound", "开").equals("开"))
			//soundpool.play(streamId, leftVolume, rightVolume, priority, loop, rate)
			//streamId Returns
			//the same value as passed in to onLoadComplete.
			//leftVolume Left volume value (range = 0.0 to 1.0) rightVolume Right volume value (range = 0.0 to 1.0)
			//priority Stream priority (0 = lowest priority) loop Loop mode (0 = no loop, -1 = loop forever)
			//rate playback rate (1.0 = normal playback, range 0.5 to 2.0)
			listener.activity.soundPool.play(listener.activity.soundMap.get(1), 1, 1, 0, 0, 1);

		// 刷新界面
		listener.activity.refreshConversations();
		
		// The chat red dot is shown only off tab 3 and while unread messages exist.
		if(listener.activity.currentTab != 3&&listener.activity.imKit.getUnreadCount()!=0){
			listener.activity.chatRedCircle.setVisibility(View.VISIBLE);
		}else{
			listener.activity.chatRedCircle.setVisibility(View.GONE);
		}
		
		
		listener.activity.sessionAdapter.notifyDataSetChanged();
	}
}
