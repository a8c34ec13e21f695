/*
 * Receives upload events from FileUploader. Only the final result is acted on, and it is moved to
 * the UI thread, where a runnable updates the views.
 */
package atom.huiyou.shejiao;

import android.widget.TextView;

import atom.huiyou.upload.UploadCallback;

class PublishUploadListener implements UploadCallback {
	
	final PublishHuiYuActivity activity;
	
	private final TextView sendView;
	
	PublishUploadListener(PublishHuiYuActivity activity, TextView send) {
		this.activity = activity;
		this.sendView = send;
	}

	@Override
	public void onStart(int totalSize) {
	}

	@Override
	public void onResult(int resultCode, String result) {
		// The runnable shows toasts and changes views, so it runs through runOnUiThread.
		activity.runOnUiThread(new PublishUploadResultRunnable(PublishUploadListener.this, resultCode, result, sendView));
	}

	@Override
	public void onProgress(int progress) {
	}

}
