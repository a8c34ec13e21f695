/*
 * Unwraps a JSON reply holding code, msg and data for the wrapped callback. Code 200 passes the
 * string form of data on as the only success result; any other code becomes an error with that
 * code and msg. Unparsable or incomplete JSON is reported as code 11 with the exception text.
 */
package com.alibaba.mobileim.channel.account;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSubMsgCallback implements IWxCallback {

	private static final String LOG_TAG = AccountSubMsgCallback.class
			.getSimpleName();

	private IWxCallback callback;

	public AccountSubMsgCallback(IWxCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int messageCode, String desc) {
		// Code 13 is swallowed here and never reaches the wrapped callback, whether it comes from
		// a server reply or from a caller.
		if (messageCode != 13) {
			if (callback != null) {
				callback.onError(messageCode, desc);
			}
		}
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onSuccess(Object... result) {
		if (result == null || result.length != 1 || result[0] == null) {
			onError(11, "");
			return;
		}
		String packetJson = (String) result[0];
		WxLog.d(LOG_TAG, "AccountSubMsgJsonInterpret:" + packetJson);
		JSONObject topJson;
		try {
			topJson = new JSONObject(packetJson);
			int code = topJson.getInt("code");
			if (code == 200) {
				Object data = topJson.get("data");
				if (callback != null) {
					callback.onSuccess(data.toString());
				}
			} else {
				onError(code, topJson.getString("msg"));
			}
		} catch (JSONException e) {
			onError(11, e.toString());
		}
	}

}
