package com.alibaba.mobileim.channel.cloud.sync;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the vendor IM SDK's retry of a message-cloud state request (outside code): there is
 * no message cloud here, so the request fails at once.
 */
class QStatRetryTask {
	private final IWxCallback callback;
	private boolean useTcp;

	QStatRetryTask(WxAccount account, int type, IWxCallback callback, String flag) {
		this.callback = callback;
	}

	void setUseTcp(boolean useTcp) {
		this.useTcp = useTcp;
	}

	void startRequest() {
		callback.onError(-1, "");
	}
}
