/*
 * Applies an upload result on the UI thread for QuestionCreateActivity. A result of 1 with
 * errorcode "200" is success: it toasts, empties the cache directory, calls finishWithDraftId, and
 * returns the article JSON with result code 6 before finishing. Anything else shows a failure
 * toast. The uploading overlay is hidden in every case.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionUploadResultRunnable implements Runnable {

	final QuestionUploadListener listener;
	private final int code;
	private final String response;

	QuestionUploadResultRunnable(QuestionUploadListener listener, int code, String response) {
		this.listener = listener;
		this.code = code;
		this.response = response;
	}

	@Override
	public void run() {
		// Result 1 means the upload went through; the question is published only when the
		// server's errorcode is 200. Otherwise the draft and its cached files stay.
		if (code == 1 && published()) {
			Toast.makeText(listener.activity, "发表成功", Toast.LENGTH_SHORT).show();
			// Only entries directly inside cacheDir are deleted, and a subdirectory that is not
			// empty stays.
			File file = new File(QuestionCreateActivity.cacheDir);
			for (File f : file.listFiles()) {
				f.delete();
			}
			listener.activity.finishWithDraftId();
			try {
				JSONObject entity = new JSONObject(response);
				String errorCode = entity.getString("errorcode");
				if ("200".equals(errorCode)) {
					JSONObject obj = entity.getJSONObject("article");
					Intent intent = new Intent();
					intent.putExtra("obj", obj.toString());
					intent.putExtra("id", listener.activity.getIntent().getStringExtra("id"));
					listener.activity.setResult(6, intent);
					listener.activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(listener.activity, "发表失败", Toast.LENGTH_SHORT).show();
		}
		listener.activity.uploadingLayout.setVisibility(View.GONE);
	}

	/**
	 * A reply that is not JSON or lacks errorcode counts as not published.
	 */
	private boolean published() {
		try {
			return "200".equals(new JSONObject(response).getString("errorcode"));
		} catch (JSONException e) {
			return false;
		}
	}

}
