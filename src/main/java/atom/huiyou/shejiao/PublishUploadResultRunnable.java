/*
 * Applies an upload result on the UI thread. Code 1 means success and finishes the editor; any
 * other code shows a failure toast and re-enables the send button.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.util.image.ImageCompressor;

class PublishUploadResultRunnable implements Runnable {
	
	final PublishUploadListener listener;
	
	private final int resultCode;
	
	private final String result;
	
	private final TextView sendView;
	
	PublishUploadResultRunnable(PublishUploadListener listener, int resultCode, String result, TextView send) {
		this.listener = listener;
		this.resultCode = resultCode;
		this.result = result;
		this.sendView = send;
	}

	@Override
	public void run() {
		if(resultCode == 1) {
			Toast.makeText(listener.activity, "发表成功", Toast.LENGTH_SHORT).show();
			// Temporary compressed images are removed only on success.
			ImageCompressor.clearTempFiles();
			//should delete if from DraftBox
			listener.activity.finishWithId();
			// After finishWithId, a draft has already finished with code 1 and this call returns
			// at once; a new post gets code 10.
			listener.activity.finishWithArticle(result);
		}else {
			Toast.makeText(listener.activity, "发表失败", Toast.LENGTH_SHORT).show();
			sendView.setEnabled(true);
		}
		// The overlay is hidden on both the success and the failure paths.
		listener.activity.uploadingLayout.setVisibility(View.GONE);
	}

}
