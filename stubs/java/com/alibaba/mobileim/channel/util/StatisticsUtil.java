package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's StatisticsUtil (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class StatisticsUtil {

	public static void commitEvent(int a0, String a1, String a2) {
	}
}
