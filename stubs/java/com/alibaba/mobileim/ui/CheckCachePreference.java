package com.alibaba.mobileim.ui;

import android.content.Context;

/**
 * Stand-in for the vendor IM SDK's store of the last captcha (outside code): in the app's
 * preferences.
 */
public class CheckCachePreference {
	public static void commitCheckcode(Context context, String sessionId, String imageId, String code) {
		context.getSharedPreferences("aliwx_checkcode", 0).edit().putString("sessionId", sessionId)
				.putString("imageId", imageId).putString("code", code).commit();
	}
}
