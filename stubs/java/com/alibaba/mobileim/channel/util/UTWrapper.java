package com.alibaba.mobileim.channel.util;

import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's user-tracking statistics (outside code): events and page views
 * are dropped; nothing is sent.
 */
public class UTWrapper {
	private static boolean enabled;

	public static void commitCustomUTEvent(String page, int eventId, boolean success, String arg1, String arg2,
			String arg3, Map args) {
	}

	public static void commitCustomUTEvent(int eventId, String page, long duration, Map args, String arg) {
	}

	public static void enterPage(Object page) {
	}

	public static void leavePage(Object page) {
	}

	public static void setUTEnable(boolean enable) {
		enabled = enable;
	}
}
