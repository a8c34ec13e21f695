package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the vendor IM SDK's EditorCommitter (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class EditorCommitter {

	public static void apply(android.content.SharedPreferences.Editor a0) {
	}
}
