package com.alibaba.sdk.android.util;

/**
 * Stand-in for the vendor sign-in SDK's helpers (outside code): a system error is logged.
 */
public class CommonUtils {
	public static void toastSystemException() {
		android.util.Log.w("AlibabaSDK", "system exception");
	}
}
