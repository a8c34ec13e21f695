package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's WXUtil (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class WXUtil {

	public static boolean checkNetAvailable() {
		return false;
	}

	public static void convertGeoMsg(String a0, com.alibaba.mobileim.channel.message.MessageItem a1) {
	}

	public static String getFileName(String a0) {
		return null;
	}

	public static String getMD5FileName(String a0) {
		return null;
	}

	public static String getMD5Value(String a0) {
		return null;
	}

	public static boolean isGif(Object a0) {
		return false;
	}
}
