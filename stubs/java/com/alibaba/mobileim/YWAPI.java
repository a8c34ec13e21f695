package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.constant.WXConstant;

/**
 * Stand-in for the IM SDK's entry point (outside code): init with the app and its key (at each
 * start of the app), then hands out the one IM kit.
 */
public class YWAPI {
	private static Application application;
	private static String appKey;
	private static YWIMKit imKit;

	public static synchronized void init(Application app, String key) {
		application = app;
		appKey = key;
		if (imKit != null) {
			imKit.getAccount().disconnectAll(); // the earlier run's connections end with it
		}
		imKit = null;
		YWChannel.prepare(app, WXConstant.APPID.APPID_OPENIM, "OPENIM", key);
	}

	public static synchronized YWIMKit getIMKitInstance() {
		if (imKit == null) {
			imKit = new YWIMKit(application, appKey);
		}
		return imKit;
	}

	public static Application getApplication() {
		return application;
	}

	public static String getAppKey() {
		return appKey;
	}
}
