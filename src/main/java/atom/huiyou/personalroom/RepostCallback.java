/*
 * Reports a repost result by reading errorcode from the reply: 200 shows a success toast, any
 * other code a failure toast, and unparseable JSON a parsing toast. No onFailuer override exists
 * here, so transport failures go to ResultHandler's own handling.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class RepostCallback extends ResultHandler{
	
	final PersonalRoomActivity activity;
	
	RepostCallback(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(String returnData) {
			try {
				JSONObject jsonObject = new JSONObject(
						returnData);
				int errorCode = jsonObject.getInt("errorcode");
				switch (errorCode) {
				case 200:
					Toast.makeText(activity,
							"转发成功", Toast.LENGTH_SHORT).show();
					break;

				default:
					Toast.makeText(activity,
							"转发失败", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			} catch (Exception e) {
				Toast.makeText(activity,
						"数据解析异常", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

}
