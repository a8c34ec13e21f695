/*
 * Handles the server's answer to a verification-code check during enrollment. A 200 errorcode
 * moves on to Enroll2Acticity, handing over the telephone and password under the extra keys
 * "telphone" and "password", and closes this screen. A 300 and every other code show a toast and
 * hide the loading overlay so the user can retry; network failures hide the overlay too.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CheckCodeCallback extends ResultHandler {
	private final String telephone;
	private final String password;
	final EnrollActicity activity;

	CheckCodeCallback(EnrollActicity act, String telephone, String password) {
		this.activity = act;
		this.telephone = telephone;
		this.password = password;
	}

	@Override
	public void onFailuer(String error) {
		Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
		activity.loadingLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(String resultString) {
		try {
			// A reply without an integer errorcode throws JSONException, which is caught below and
			// only hides the overlay, with no toast.
			JSONObject resultJson = new JSONObject(resultString);
			int errorcode = resultJson.getInt("errorcode");
			switch (errorcode) {
			case 200:
				// 成功匹配验证码
				Intent intent = new Intent(activity, Enroll2Acticity.class);
				intent.putExtra("telphone", telephone);
				intent.putExtra("password", password);
				AndroidUtils.getPreferences(activity);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				activity.finish();
				break;
			case 300:
				Toast.makeText(activity, "验证失败", Toast.LENGTH_SHORT).show();
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				break;
			default:
				Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				break;
			}
		} catch (JSONException e) {
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
	}
}
