/*
 * Handles the reply to a flag change. When errorcode is 200, it shows a success toast, returns the
 * submitted flag to the caller under the key flag with result code 13, and closes the activity.
 * Any other code does nothing, and a JSON error is only printed.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyFlagCallback extends ResultHandler {
	
	final MyDataModifyFlag activity;
	private final String flagValue;
	
	ModifyFlagCallback(MyDataModifyFlag act, String flagInput){
		activity = act;
		flagValue = flagInput;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("errorcode");
			if(code==200){
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("flag", flagValue);
				activity.setResult(13, intent);
				activity.closeActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
