package com.alibaba.mobileim.channel.http;

import com.alibaba.mobileim.channel.WxAccount;

/**
 * Stand-in for the vendor IM SDK's web token service (outside code): no web tokens here.
 */
public class WebTokenManager {
	private static final WebTokenManager instance = new WebTokenManager();

	public static WebTokenManager getInstance() {
		return instance;
	}

	public String getWebToken(WxAccount account) {
		return null;
	}
}
