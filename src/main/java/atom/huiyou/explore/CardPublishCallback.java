/*
 * Handles the publish response. Errorcode "200" shows a success toast, calls returnDraftResult,
 * returns the new article's fields with result code 4 and finishes the screen. Any other code, or
 * a network failure, shows a failure toast and hides the uploading overlay, leaving the user on
 * the form.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class CardPublishCallback extends ResultHandler{
	final CardCreateActivity activity;
	CardPublishCallback(CardCreateActivity act){
		activity = act;
	}
	
	public void onFailuer(String result) {
		Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();
	    activity.uploadingLayout.setVisibility(View.GONE);
	}

	public void onSuccess(String result) {
			try {
				JSONObject obj = new JSONObject(result);
				// The errorcode is compared as text; getString converts a numeric 200 in the JSON
				// to "200", so that matches too.
				if ("200".equals(obj.getString("errorcode"))) {
					Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
					activity.returnDraftResult();
					Intent intent = new Intent();
					JSONObject object = obj.getJSONObject("article");
					intent.putExtra("cardId", object.getString("articleid"));
					intent.putExtra("userName", object.getString("utterer"));
					intent.putExtra("title", object.getString("title"));
					intent.putExtra("content", object.getString("content"));
					intent.putExtra("time", object.getString("time"));
					intent.putExtra("praise", object.getString("praise"));
					intent.putExtra("discussCount", object.getString("discussCount"));
					intent.putExtra("imgs", object.getString("imgs"));
					intent.putExtra("ispraised", "");
					activity.setResult(4, intent);
					activity.uploadingLayout.setVisibility(View.GONE);
					activity.finish();
				} else {
					Toast.makeText(activity, "发表失败", Toast.LENGTH_SHORT).show();
					activity.uploadingLayout.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
