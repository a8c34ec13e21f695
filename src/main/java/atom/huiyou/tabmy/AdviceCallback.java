/*
 * Reports the outcome of an advice submission through activity.showMessageAndExit. Only a reply
 * whose JSON errorcode is 200 gives the success message; a network failure, an unparsable reply or
 * any other code gives the error message.
 */
package atom.huiyou.tabmy;

import atom.huiyou.http.ResultHandler;

import org.json.JSONObject;

class AdviceCallback extends ResultHandler {
	final MyAdviceActivity activity;
	
	AdviceCallback(MyAdviceActivity act) {
		activity = act;
	}

	@Override
	public void onFailuer(String msg) {
		activity.showMessageAndExit("发生异常");
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("errorcode");
			if(code==200){
				activity.showMessageAndExit("提交成功");
			}else{
				activity.showMessageAndExit("发生异常");
			}
		} catch (Exception e) {
			activity.showMessageAndExit("发生异常");
		}
	}
}
