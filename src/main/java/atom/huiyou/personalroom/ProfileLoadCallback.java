/*
 * Handles the profile fetch reply. It hides the personal loading view on every path, then on
 * errorcode 200 passes the people object to showUserInfo. It shows separate toasts for code 300,
 * any other code and a parse failure.
 */
package atom.huiyou.personalroom;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class ProfileLoadCallback extends ResultHandler{
	
	final PersonalRoomActivity activity;
	
	ProfileLoadCallback(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFailuer(String strMsg) {
		activity.personalLoading.setVisibility(View.GONE);
		// The failure message from the HTTP layer is shown to the user as it is.
		Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(String returnData) {
		activity.personalLoading.setVisibility(View.GONE);
		try {
			JSONObject jsonObject = new JSONObject(
					returnData);
			int errorCode = jsonObject.getInt("errorcode");

			switch (errorCode) {
			case 200:
				JSONObject userObject = jsonObject
						.getJSONObject("people");
				activity.showUserInfo(userObject);
				break;
			case 300:
				Toast.makeText(activity,
						"获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity,
						"未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			// Any exception is caught here, so errors thrown inside showUserInfo also show as the
			// parsing toast.
			Toast.makeText(activity,
					"数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	

}
