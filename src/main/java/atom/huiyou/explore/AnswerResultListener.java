/*
 * Receives upload callbacks for an AnswerActivity and ignores start and progress. It hands the
 * final status code and message to a PublishResultRunnable posted to the UI thread.
 */
package atom.huiyou.explore;

import atom.huiyou.upload.UploadCallback;

class AnswerResultListener implements UploadCallback {

	final AnswerActivity activity;
	
	AnswerResultListener(AnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart(int total) {
		
	}

	@Override
	public void onProgress(int progress) {
		
	}

	@Override
	public void onResult(final int statusCode, final String message) {
		activity.runOnUiThread(new PublishResultRunnable(this, statusCode, message));
	}

}
