package atom.huiyou.shejiao;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class PublishHttpCallback extends ResultHandler {
	
	private final PublishHuiYuActivity activity;
	
	private final TextView sendView;
	
	PublishHttpCallback(PublishHuiYuActivity activity, TextView send) {
		this.activity = activity;
		this.sendView = send;
	}

	/**
	 * Hides the overlay and enables Send again so the user can retry.
	 */
	@Override
	public void onFailuer(String message) {
		Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();
		activity.uploadingLayout.setVisibility(View.GONE);
		sendView.setEnabled(true);
	}

	/**
	 * A draft finishes with code 1 in finishWithId; a new post with code 10 in finishWithArticle.
	 */
	@Override
	public void onSuccess(String result) {
		Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
		//should delete if from DraftBox
		activity.finishWithId();
		activity.uploadingLayout.setVisibility(View.GONE);
		activity.finishWithArticle(result);
	}

}
