/*
 * Handles the reply to an interest change. When errorcode is 200, it shows a success toast,
 * returns the interest under the key interest with result code 14, and closes the activity. Any
 * other code does nothing, and a JSON error is only printed.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyInterestCallback extends ResultHandler {
	
	final MyDataModifyInterest activity;
	private final String interestValue;
	
	ModifyInterestCallback(MyDataModifyInterest act, String intest){
		activity = act;
		interestValue = intest;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("errorcode");
			if(code==200){
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The returned value is the one captured when the callback was built, not a fresh
				// read of the screen.
				intent.putExtra("interest", interestValue);
				activity.setResult(14, intent);
				activity.closeActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
