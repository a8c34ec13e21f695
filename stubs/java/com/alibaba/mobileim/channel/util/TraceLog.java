package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's TraceLog (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class TraceLog {

	public static void log(String a0, String a1) {
	}
}
