package com.alibaba.mobileim.utility;

/**
 * Stand-in for the vendor IM SDK's AppKeyUtil (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class AppKeyUtil {

	public static String getPrefix(Object a0) {
		return null;
	}
}
