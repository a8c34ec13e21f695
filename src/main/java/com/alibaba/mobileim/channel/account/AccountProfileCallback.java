/*
 * Turns a raw profile reply into an AccountProfile for the wrapped callback. A successful reply
 * must carry exactly one non-null JSON string, which an AccountProfileParser bound to the account
 * parses. Malformed results and parse failures both go through this object's onError as code 11
 * with an empty description.
 */
package com.alibaba.mobileim.channel.account;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;

public class AccountProfileCallback implements IWxCallback {

	private static final String LOG_TAG = AccountProfileCallback.class
			.getSimpleName();
	private IWxCallback callback;
	private WxAccount account;

	public AccountProfileCallback(IWxCallback callback, WxAccount account) {
		this.callback = callback;
		this.account = account;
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
		if (result == null || result.length != 1 || result[0] == null) {
			onError(11, "");
			return;
		}
		String packetJson = (String) result[0];
		WxLog.d(LOG_TAG, "AccountProfileJsonInterpret:" + packetJson);
		// A fresh parser for each reply; parsing also writes the online flags from any settings
		// block into the account.
		AccountProfileParser apParser = new AccountProfileParser(account);
		if (apParser.parse(packetJson) != 0) {
			onError(11, "");
			return;
		}
		if (callback != null) {
			callback.onSuccess(apParser.getProfile());
		}
	}

}
