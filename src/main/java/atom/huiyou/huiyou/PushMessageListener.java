/*
 * Reacts to a pushed single-chat message. It posts a system notification when MyApplication tracks
 * no open activity, then runs PushUiUpdater on the main thread. Group pushes are ignored.
 */
package atom.huiyou.huiyou;

import android.os.Bundle;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

class PushMessageListener implements IYWPushListener{
final HomeMainActicity activity;
	

PushMessageListener(HomeMainActicity activity) {
	this.activity = activity;
}

@Override
public void onPushMessage(IYWContact arg0, YWMessage arg1) {
	// 没有打开的界面时弹出通知
	if (MyApplication.activities.size() <= 0) {
		activity.showNotification("知有消息", "新的聊天消息", HomeMainActicity.class,
				new Bundle());
	}
	
	activity.runOnUiThread(new PushUiUpdater(this));
}

@Override
public void onPushMessage(YWTribe arg0, YWMessage arg1) {
	
}
}
