package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's Base64 decoder (outside code): android.util.Base64.
 */
public class Base64Coder {
	public static byte[] decode(byte[] data, int flags) {
		return android.util.Base64.decode(data, flags);
	}
}
