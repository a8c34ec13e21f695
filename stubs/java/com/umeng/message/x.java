package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's registrar (obfuscated name x): this device's push token, made once
 * and kept in the app's preferences.
 */
public class x {
	public static String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push_registrar", 0);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
