/*
 * Handles the reply to an introduction change. When errorcode is 200, it shows a success toast,
 * returns the introduction under the key introduce with result code 12, and closes the activity.
 * Other codes do nothing, and a JSON error is only printed.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyIntroduceCallback extends ResultHandler {
	final MyDataModifyIntroduce activity;
	
	ModifyIntroduceCallback(MyDataModifyIntroduce act){
		activity = act;
	}
	
	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("errorcode");
			if(code==200){
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The text is read from introduceInput when the reply arrives, so edits made while
				// waiting are included.
				intent.putExtra("introduce", activity.introduceInput.getText().toString());
				activity.setResult(12, intent);
				activity.closeActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
