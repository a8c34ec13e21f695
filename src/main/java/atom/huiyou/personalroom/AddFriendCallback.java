/*
 * Handles the server's reply to a friend request. It reads "errorcode" from the JSON reply. On 200
 * or 300 it shows a toast and closes AddFriendActivity; any other code does nothing visible.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback extends ResultHandler {

	final AddFriendActivity activity;

	AddFriendCallback(AddFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailuer(String content) {
		Toast.makeText(activity, "发生异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// The string is reused for the code. If parsing fails or the key is missing, the raw
			// response text itself is compared below.
			result = jsonObject.getString("errorcode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (result.equals("200")) {
			Toast.makeText(activity, "成功发送请求", Toast.LENGTH_SHORT).show();
			activity.exitWithAnimation();
		} else if (result.equals("300")) {
			Toast.makeText(activity, "已是好友", Toast.LENGTH_SHORT).show();
			activity.exitWithAnimation();
		}
	}

}
