package com.alibaba.mobileim.ui.common;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.mobileim.channel.IMChannel;

/**
 * Stand-in for the vendor IM SDK's chat notifications (outside code): clears the chat notification
 * once the chat is read.
 */
public class PushNotificationHandler {
	private static final PushNotificationHandler instance = new PushNotificationHandler();
	static final int NOTIFICATION_ID = 0x1d;

	public static PushNotificationHandler getInstance() {
		return instance;
	}

	public void cancelNotification() {
		Context c = IMChannel.getApplication();
		if (c != null) {
			((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		}
	}
}
