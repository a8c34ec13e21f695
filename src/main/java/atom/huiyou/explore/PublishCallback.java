/*
 * Handles the response to publishing from AnswerActivity. With errorcode "200" it shows a success
 * toast, returns the reply's discuss object as a JSON string under "obj" with result code 10, and
 * finishes. Any other code only hides the uploading overlay. A request failure or unparsable body
 * shows a failure toast and hides the overlay.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PublishCallback extends ResultHandler {
	
	final AnswerActivity activity;

	PublishCallback(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailuer(String reason) {
		Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();	
		activity.uploadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String message) {
		try {
			JSONObject json = new JSONObject(message);
			String errorCode = json.getString("errorcode");
			// errorcode is compared as text, so a non-numeric value counts as a failure instead of
			// throwing.
			if ("200".equals(errorCode)) {
				Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
				JSONObject discuss = json.getJSONObject("discuss");
				Intent data = new Intent();
				data.putExtra("obj", discuss.toString());
				activity.setResult(10, data);
				activity.finish();
			}
			activity.uploadingLayout.setVisibility(View.GONE);
		} catch (JSONException e) {
			Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();	
			activity.uploadingLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}		
	}
}
