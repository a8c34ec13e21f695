package com.alibaba.mobileim.channel;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.mobileim.channel.constant.WXType;

/**
 * Stand-in for the vendor IM SDK's process-wide channel settings (outside code): the application,
 * its app key and id, the version and the environment, set once by YWChannel.prepare.
 */
public class IMChannel {
	public static boolean DEBUG;
	public static boolean needCheckProcess;
	private static Application application;
	private static String appKey;
	private static int appId;
	private static String imVersion = "1.0";

	public static void prepare(Application app, int id, String key) {
		application = app;
		appId = id;
		appKey = key;
		DEBUG = app != null && isDebuggable(app);
	}

	public static Application getApplication() { return application; }
	public static Context getAppContext() { return application; }
	public static Context getContext() { return application; }
	public static int getAppId() { return appId; }
	public static String getAppKey() { return appKey; }
	public static String getIMVersion() { return imVersion; }
	public static WXType.WXEnvType getEnvType() { return WXType.WXEnvType.online; }

	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
