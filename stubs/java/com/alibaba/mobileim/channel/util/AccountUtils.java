package com.alibaba.mobileim.channel.util;

import android.text.TextUtils;

/**
 * Stand-in for the vendor IM SDK's account id helpers (outside code): ids carry an 8-letter site
 * prefix ("cnhhupan" for open-IM users, "cntaobao" for shop users, "cnpublic" for public
 * accounts); a sub-account is "main:child".
 */
public class AccountUtils {
	static final String HUPAN = "cnhhupan";
	static final String TAOBAO = "cntaobao";
	static final String PUBLIC = "cnpublic";

	private static boolean hasPrefix(String id) {
		return id != null && id.length() > 8 && id.substring(0, 8).matches("cn[a-z]{6}");
	}

	public static String getShortUserID(String id) {
		return hasPrefix(id) ? id.substring(8) : id;
	}

	public static boolean equalAccount(String a, String b) {
		return a != null && b != null && getShortUserID(a).equalsIgnoreCase(getShortUserID(b));
	}

	public static boolean isCnhHupanUserId(String id) {
		return id != null && id.startsWith(HUPAN);
	}

	public static boolean isCnTaobaoUserId(String id) {
		return id != null && id.startsWith(TAOBAO);
	}

	public static boolean isCnPublicUserId(String id) {
		return id != null && id.startsWith(PUBLIC);
	}

	public static boolean isSupportP2PImAccount(String id) {
		return hasPrefix(id);
	}

	public static String hupanIdToTbId(String id) {
		return isCnhHupanUserId(id) ? TAOBAO + id.substring(8) : id;
	}

	public static String tbIdToHupanId(String id) {
		return isCnTaobaoUserId(id) ? HUPAN + id.substring(8) : id;
	}

	public static String getMainAccouintId(String id) {
		if (TextUtils.isEmpty(id)) {
			return id;
		}
		int i = id.indexOf(':');
		return i < 0 ? id : id.substring(0, i);
	}

	public static String getChildAccountId(String id) {
		if (TextUtils.isEmpty(id)) {
			return id;
		}
		int i = id.indexOf(':');
		return i < 0 ? id : id.substring(i + 1);
	}
}
