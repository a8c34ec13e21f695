package com.alibaba.cchannel.kernel;

import android.content.Context;

import com.alibaba.cpush.client.PushClient;

/**
 * Stand-in for the vendor channel SDK's channel service (outside code): its context and its push
 * client.
 */
public class ChannelService {
	private final Context context;
	private final PushClient client = new PushClient();

	public ChannelService(Context context) {
		this.context = context;
	}

	public PushClient getClient() {
		return client;
	}

	public Context getContext() {
		return context;
	}
}
