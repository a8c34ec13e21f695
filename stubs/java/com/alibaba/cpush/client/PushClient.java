package com.alibaba.cpush.client;

/**
 * Stand-in for the vendor push SDK's client (outside code): no push connection here; detaching an
 * app id does nothing.
 */
public class PushClient {
	public void detach(int appId) throws ChannelException {
	}
}
