/*
 * Compares the activity ids sent by the server with the last id saved for the current user. It
 * then shows or hides the red dots on the explore tab and the activity entry.
 */
package atom.huiyou.huiyou;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import atom.huiyou.explore.ActivityInfo;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.config.AndroidUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class NewActivityCheckCallback extends ResultHandler {
final HomeMainActicity activity;

	NewActivityCheckCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			String uid = AndroidUtils.getPreferences(activity).getString(
					"uttererid", "0");
			// Preferences are kept per user in a file named by the stored uttererid, which
			// defaults to "0"; the saved id defaults to "1".
			SharedPreferences userPreferences = activity
					.getSharedPreferences(uid, Context.MODE_PRIVATE);
			String savedactivityId = userPreferences.getString("activityId", "1");
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				ActivityInfo info = new ActivityInfo();
				info.id = object.getString("id");
				// Each element overwrites the dots, so only the last one decides; e.g. saved 5
				// with ids [7, 3] ends with the dots hidden.
				if (Integer.parseInt(info.id) > Integer
						.parseInt(savedactivityId)) {//有新的活动
					activity.exploreRedCircle.setVisibility(View.VISIBLE);
					activity.activityRedCircle.setVisibility(View.VISIBLE);
				} else {
					activity.exploreRedCircle.setVisibility(View.GONE);
					activity.activityRedCircle.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailuer(String data) {
		
	}

}
