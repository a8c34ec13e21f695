package com.alibaba.mobileim.ui;

/**
 * Stand-in for the vendor IM SDK's CheckCachePreference (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class CheckCachePreference {

	public static void commitCheckcode(Object a0, String a1, String a2, String a3) {
	}
}
