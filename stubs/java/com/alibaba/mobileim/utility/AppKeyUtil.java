package com.alibaba.mobileim.utility;

/**
 * Stand-in for the vendor IM SDK's id prefix of an app (outside code): users of an open-IM app key
 * carry the "cnhhupan" prefix.
 */
public class AppKeyUtil {
	public static String getPrefix(String appKey) {
		return appKey == null ? null : "cnhhupan";
	}
}
