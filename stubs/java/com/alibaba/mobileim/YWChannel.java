package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.alibaba.mobileim.gingko.model.httpmodel.NetWorkState;

/**
 * Stand-in for the vendor IM SDK's channel entry (outside code): prepares the process-wide
 * settings, and gives the SDK's screens the app's resources (looked up by name), class loader and
 * network state.
 */
public class YWChannel {
	private static final YWChannel instance = new YWChannel();
	private final NetWorkState netWorkState = new NetWorkState();

	public static YWChannel getInstance() {
		return instance;
	}

	public static void prepare(Application application, int appId, String type, String appKey) {
		com.alibaba.mobileim.channel.IMChannel.prepare(application, appId, appKey);
	}

	public static Context getApplication() {
		return com.alibaba.mobileim.channel.IMChannel.getApplication();
	}

	public static Resources getResources() {
		return getApplication().getResources();
	}

	public static ClassLoader getClassLoader() {
		return YWChannel.class.getClassLoader();
	}

	/** A resource of the app by type and name (0 when there is none). */
	public static int getIdByName(String type, String name) {
		Context c = getApplication();
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}

	public NetWorkState getNetWorkState() {
		return netWorkState;
	}
}
