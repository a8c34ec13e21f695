package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's AlarmReceiver (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class AlarmReceiver {

	public static void cancelAlarm(android.content.Context a0) {
	}

	public static void startAlarm(Object a0) {
	}
}
