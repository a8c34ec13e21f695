/*
 * Extracts a user id from a reply string for the wrapped callback, taking the trimmed text between
 * the first and second single quote. Unless that text equals "cntaobaounknown", it goes through
 * AccountUtils.getShortUserID to the callback. No result gives code 1; no quoted part, or that
 * literal, gives 255 with the raw text. Without a wrapped callback nothing happens.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;

public class UserIdCallback implements IWxCallback {

	private IWxCallback callback;

	public UserIdCallback(IWxCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int messageCode, String desc) {
		if (callback != null) {
			callback.onError(messageCode, desc);
		}
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onSuccess(Object... result) {
		if (callback != null) {
			if (result == null || result.length == 0) {
				onError(1, "");
				return;
			}
			String idStr = (String) result[0];
			// For example, "x'abc'" splits into "x" and "abc", so nick is "abc".
			String[] data = idStr.split("'");
			if(data.length > 1){
				String nick = data[1].trim();
				if(!nick.equals("cntaobaounknown")){
					callback.onSuccess(AccountUtils.getShortUserID(nick));
					return;
				}
			}
			onError(255, idStr);
		}
	}

}
