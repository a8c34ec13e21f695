package com.alibaba.mobileim;

/**
 * Stand-in for the vendor IM SDK's UI entry of its two account kinds (outside code): both give the
 * app's one IM kit.
 */
public class YWSDK {
	public static YWIMKit getOpenUIAPI() {
		return YWAPI.getIMKitInstance();
	}

	public static YWIMKit getTBUIAPI() {
		return YWAPI.getIMKitInstance();
	}
}
