package com.alibaba.sdk.android.util;

/**
 * Stand-in for the vendor sign-in SDK's HTTP helper (outside code): no network here, so a request gets no answer.
 */
public class HttpHelper {
	public static String get(String url, java.util.Map params) {
		return null;
	}
}
