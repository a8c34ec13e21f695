package com.alibaba.sdk.android.util;

/**
 * Stand-in for the vendor sign-in SDK's JSON helpers (outside code).
 */
public class JSONUtils {
	public static String optString(org.json.JSONObject o, String key) {
		return o == null ? null : o.optString(key, null);
	}
}
