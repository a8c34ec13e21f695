/*
 * Upload callback that ignores the start and progress events and hands the final result and
 * response to a runnable on the UI thread.
 */
package atom.huiyou.explore;

import atom.huiyou.upload.UploadCallback;

class CardCreateUploadListener implements UploadCallback{
	final CardCreateActivity activity;

	CardCreateUploadListener(CardCreateActivity act){
		activity = act;
	}
	public void onProgress(int progress) {
	}

	public void onResult(final int result, final String response) {
		activity.runOnUiThread(new CardCreateUploadRunnable(this,result,response));
	}

	public void onStart(int total) {
	}
}
