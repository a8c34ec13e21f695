/*
 * On code 200, loads the user's face image from the server into faceImage and builds flag badges
 * from the "flag" string. Other codes do nothing, and parse errors are only logged.
 */
package atom.huiyou.huiyou;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

class ProfileFaceCallback extends ResultHandler {
	final HomeMainActicity activity;

	ProfileFaceCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject ret = new JSONObject(data);
			int errorCode = ret.getInt("errorcode");
			switch (errorCode) {
			case 200:
				JSONObject object = ret.getJSONObject("people");
				// The face value goes through TimeUtil.normalize before it is appended to the
				// image path.
				String face = TimeUtil.normalize(object.getString("face"));
				ImageLoader.getInstance().displayImage(
						"http://203.0.113.10/sml/" + face, activity.faceImage);
				TimeUtil.showFlags(activity, activity.flagLayout,
						object.getString("flag"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
