package com.alibaba.mobileim.channel.http;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's HTTP request with an account's web token (outside code): passes
 * the result on to the caller's callback.
 */
public class WxHttpRequest implements IWxCallback {
	private final IWxCallback callback;

	public WxHttpRequest(WxAccount account, String url, Map<String, String> params, IWxCallback callback) {
		this.callback = callback;
	}

	public void onSuccess(Object... result) {
		if (callback != null) callback.onSuccess(result);
	}

	public void onError(int code, String info) {
		if (callback != null) callback.onError(code, info);
	}

	public void onProgress(int progress) {
		if (callback != null) callback.onProgress(progress);
	}
}
