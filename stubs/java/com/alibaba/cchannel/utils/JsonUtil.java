package com.alibaba.cchannel.utils;

import org.json.JSONObject;

/**
 * Stand-in for the vendor channel SDK's JSON helper (outside code): reads a field with a fallback.
 */
public class JsonUtil {
	public static int getInt(JSONObject o, String key, int fallback) {
		return o == null ? fallback : o.optInt(key, fallback);
	}

	public static String getString(JSONObject o, String key) {
		return o == null ? null : o.optString(key, null);
	}
}
