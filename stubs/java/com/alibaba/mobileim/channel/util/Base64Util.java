package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's Base64 helper (outside code): android.util.Base64.
 */
public class Base64Util {
	public static byte[] decode(String data, int flags) {
		return android.util.Base64.decode(data, flags);
	}
}
