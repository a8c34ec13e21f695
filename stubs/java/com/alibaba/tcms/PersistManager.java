package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's stored settings (outside code): kept in the app's preferences.
 */
public class PersistManager {
	private static final PersistManager instance = new PersistManager();

	public static PersistManager getInstance() {
		return instance;
	}

	public void putString(android.content.Context context, String key, String value) {
		context.getSharedPreferences("tcms", 0).edit().putString(key, value).commit();
	}
}
