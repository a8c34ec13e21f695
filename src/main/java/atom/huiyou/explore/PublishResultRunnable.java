/*
 * Runs on the UI thread with the final result of an AnswerActivity upload. Status code 1 counts as
 * success: it clears ImageCompressor's temp files, sends the reply's discuss object back as "obj"
 * with result code 10, and finishes the activity. Any other code shows a failure toast. The
 * uploading overlay is hidden in both cases.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.util.image.ImageCompressor;

import org.json.JSONException;
import org.json.JSONObject;

class PublishResultRunnable implements Runnable {
	
	final AnswerResultListener owner;	
	private final int statusCode;
	private final String message;

	PublishResultRunnable(AnswerResultListener owner, int statusCode,
			String message) {
		super();
		this.owner = owner;
		this.statusCode = statusCode;
		this.message = message;
	}

	@Override
	public void run() {
		if (statusCode == 1) {
			Toast.makeText(owner.activity, "发表成功", Toast.LENGTH_SHORT).show();
			ImageCompressor.clearTempFiles();
			try {
				JSONObject json = new JSONObject(message);
				Toast.makeText(owner.activity, "发表成功", Toast.LENGTH_SHORT).show();
				JSONObject discuss = json.getJSONObject("discuss");
				Intent data = new Intent();
				data.putExtra("obj", discuss.toString());
				owner.activity.setResult(10, data);
				owner.activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This call closes the activity even when the reply cannot be parsed.
			owner.activity.finish();			
		} else {
			Toast.makeText(owner.activity, "发表失败", Toast.LENGTH_SHORT).show();
		}
		owner.activity.uploadingLayout.setVisibility(View.GONE);
	}

}
