package com.alibaba.mobileim.channel.util;

import android.content.Context;

/**
 * Stand-in for the vendor IM SDK's keep-alive alarm of its connection (outside code): the
 * in-process connection needs none, so nothing is scheduled.
 */
public class AlarmReceiver {
	public static void startAlarm(Context context) {
	}

	public static void cancelAlarm(Context context) {
	}
}
