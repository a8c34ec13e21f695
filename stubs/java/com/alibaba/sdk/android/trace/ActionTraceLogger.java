package com.alibaba.sdk.android.trace;

/**
 * Stand-in for the vendor sign-in SDK's trace of one action (outside code): written to android.util.Log.
 */
public class ActionTraceLogger {
	private final String name;

	ActionTraceLogger(String name) {
		this.name = name;
	}

	public ActionTraceLogger infos(java.util.Map infos) {
		android.util.Log.d(name, String.valueOf(infos));
		return this;
	}

	public void begin() {
	}

	public void success(String key, Object value) {
		android.util.Log.d(name, key + "=" + value);
	}

	public void failed(String key, Throwable e) {
		android.util.Log.w(name, key, e);
	}
}
