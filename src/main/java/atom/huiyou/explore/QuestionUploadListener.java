/*
 * Upload callback for QuestionCreateActivity that ignores start and progress and hands the final
 * result and JSON to QuestionUploadResultRunnable.
 */
package atom.huiyou.explore;

import atom.huiyou.upload.UploadCallback;

class QuestionUploadListener implements UploadCallback {

	final QuestionCreateActivity activity;

	QuestionUploadListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(int maxValue) {
	}

	@Override
	public void onProgress(int currentValue) {
	}

	@Override
	public void onResult(int result, String json) {
		// runOnUiThread is used because the runnable changes views and shows toasts.
		activity.runOnUiThread(new QuestionUploadResultRunnable(this, result, json));
	}
}
