/*
 * Shows a confirmation toast once a reply to a comment succeeds; the response body is not read.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class ReplySuccessCallback extends ResultHandler {
	final HomeMainActicity activity;

	ReplySuccessCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Toast.makeText(activity, "回复评论成功", Toast.LENGTH_SHORT).show();
	}
}
