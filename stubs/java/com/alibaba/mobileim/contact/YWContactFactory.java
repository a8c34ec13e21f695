package com.alibaba.mobileim.contact;

/**
 * Stand-in for the vendor IM SDK's contact factory (outside code).
 */
public class YWContactFactory {
	public static IYWContact createAPPContact(String userId, String appKey) {
		return new ContactImpl(userId, appKey);
	}
}
