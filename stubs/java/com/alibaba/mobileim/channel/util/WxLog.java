package com.alibaba.mobileim.channel.util;

import android.util.Log;

/**
 * Stand-in for the vendor IM SDK's log (outside code): onto android.util.Log.
 */
public class WxLog {
	public static void v(String tag, String msg) { Log.v(tag, msg); }
	public static void d(String tag, String msg) { Log.d(tag, msg); }
	public static void i(String tag, String msg) { Log.i(tag, msg); }
	public static void w(String tag, String msg) { Log.w(tag, msg); }
	public static void w(String tag, Throwable t) { Log.w(tag, t); }
	public static void e(String tag, String msg) { Log.e(tag, msg); }
	public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
