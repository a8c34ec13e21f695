/*
 * Handles the reply to publishing a question. Only errorcode "200" counts as success: it calls
 * finishWithDraftId, returns the article JSON and the incoming id with result code 6, and
 * finishes. Every outcome hides the uploading overlay.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionPublishHandler extends ResultHandler {

	final QuestionCreateActivity activity;

	QuestionPublishHandler(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject entity = new JSONObject(data);
			// errorcode is read with getString, so a numeric 200 in the JSON also matches "200".
			String code = entity.getString("errorcode");
			if ("200".equals(code)) {
				activity.finishWithDraftId();
				JSONObject obj = entity.getJSONObject("article");
				Intent intent = new Intent();
				intent.putExtra("obj", obj.toString());
				intent.putExtra("id", activity.getIntent().getStringExtra("id"));
				activity.setResult(6, intent);
				Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This line is reached after parse errors too, so the overlay does not stay up once a
		// reply arrives.
		activity.uploadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailuer(String fail) {
		Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();
		activity.uploadingLayout.setVisibility(View.GONE);
	}
}
