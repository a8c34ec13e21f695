package com.alibaba.mobileim.channel;

/**
 * Stand-in for the vendor IM SDK's caller check of its service (outside code): every app uid is
 * allowed.
 */
public class WxSecurity {
	private static final WxSecurity instance = new WxSecurity();

	public static WxSecurity getInstance() {
		return instance;
	}

	public boolean checkUid(int appId, int uid) {
		return true;
	}
}
