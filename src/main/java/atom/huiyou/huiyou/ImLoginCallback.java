/*
 * Receives the IM login result. On success the conversation list is refreshed; on error the
 * message is logged and shown as a toast. Progress updates are ignored.
 */
package atom.huiyou.huiyou;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;

class ImLoginCallback implements IWxCallback{
	final HomeMainActicity activity;

	ImLoginCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object... arg0) {
		Log.i("mytest", "success");
		activity.refreshConversations();
	}

	@Override
	public void onError(int arg0, String errorMessage) {
		Log.i("mytest", errorMessage);// 登录失败
		Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProgress(int arg0) {

	}
}
