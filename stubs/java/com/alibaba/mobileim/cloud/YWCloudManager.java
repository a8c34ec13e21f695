package com.alibaba.mobileim.cloud;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the vendor IM SDK's message-cloud settings (outside code): there is no message
 * cloud here, so a password check fails.
 */
public class YWCloudManager {
	public void verifyCloudPassword(String password, IWxCallback callback) {
		if (callback != null) {
			callback.onError(-1, "");
		}
	}
}
