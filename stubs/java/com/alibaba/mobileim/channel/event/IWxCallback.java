package com.alibaba.mobileim.channel.event;

/**
 * Stand-in for the IM SDK's asynchronous result callback (outside code; written from its callers).
 */
public interface IWxCallback {
	void onSuccess(Object... result);

	void onError(int code, String info);

	void onProgress(int progress);
}
