package com.alibaba.mobileim.ui;

import android.content.Context;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's store of the last captcha (outside code): in the app's
 * preferences; whoever waits for a session's check code (the login, the check code screen) hears
 * it once it is stored ("" when the check was given up).
 */
public class CheckCachePreference {
	private static final Map<String, List<IWxCallback>> waiting = new HashMap<String, List<IWxCallback>>();

	public static void commitCheckcode(Context context, String sessionId, String imageId, String code) {
		context.getSharedPreferences("aliwx_checkcode", 0).edit().putString("sessionId", sessionId)
				.putString("imageId", imageId).putString("code", code).commit();
		List<IWxCallback> callbacks;
		synchronized (waiting) {
			callbacks = waiting.remove(sessionId);
		}
		if (callbacks != null) {
			for (IWxCallback c : callbacks) {
				c.onSuccess(code);
			}
		}
	}

	public static void waitCheckcode(String sessionId, IWxCallback callback) {
		synchronized (waiting) {
			if (!waiting.containsKey(sessionId)) {
				waiting.put(sessionId, new ArrayList<IWxCallback>());
			}
			waiting.get(sessionId).add(callback);
		}
	}
}
