package com.alibaba.sdk.android.util;

/**
 * Stand-in for the vendor sign-in SDK's log (outside code): onto android.util.Log.
 */
public class TaeSdkLog {
	public static void printStackTraceAndMore(Throwable e) {
		android.util.Log.w("TaeSdk", e);
	}
}
