/*
 * Reports the outcome of a forward request. Errorcode 200 shows success and any other code shows
 * failure. A body that cannot be parsed, or one without errorcode, shows a parse-error toast.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class PraiseHuiYuForwardCallback extends ResultHandler{
	
	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuForwardCallback(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			switch (jsonObject.getInt("errorcode")) {
				case 200:
					Toast.makeText(activity, "转发成功", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(activity, "转发失败", Toast.LENGTH_SHORT).show();
					break;
			}
		} catch (Exception e) {
			Toast.makeText(activity, "数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
}
