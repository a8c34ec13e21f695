/*
 * Handles the reply to a profile request. Code 200 passes the people object to
 * MyPersonDataModifyActivity.applyUserInfo, code 300 and any other code show failure toasts, and a
 * network failure shows its own message.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONObject;

class PersonInfoCallback extends ResultHandler {

	final MyPersonDataModifyActivity activity;

	PersonInfoCallback(MyPersonDataModifyActivity act) {
		activity = act;
	}

	@Override
	public void onFailuer(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			switch (json.getInt("errorcode")) {
			case 200:
				JSONObject obj = json.getJSONObject("people");
				MyPersonDataModifyActivity.applyUserInfo(activity, obj);
				break;
			case 300:
				Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			Toast.makeText(activity, "数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
