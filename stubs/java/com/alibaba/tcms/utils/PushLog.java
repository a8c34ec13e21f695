package com.alibaba.tcms.utils;

import android.util.Log;

/**
 * Stand-in for the vendor push SDK's log (outside code): onto android.util.Log.
 */
public class PushLog {
	public static void d(String tag, String msg) { Log.d(tag, msg); }
	public static void i(String tag, String msg) { Log.i(tag, msg); }
	public static void w(String tag, String msg) { Log.w(tag, msg); }
	public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
	public static void e(String tag, Throwable t) { Log.e(tag, "", t); }
}
