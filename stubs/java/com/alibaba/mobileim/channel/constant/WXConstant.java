package com.alibaba.mobileim.channel.constant;

/**
 * Stand-in for the vendor IM SDK's constants (outside code): the app id of an open-IM app.
 */
public class WXConstant {
	public static class APPID {
		public static final int APPID_OPENIM = 2;
	}
}
