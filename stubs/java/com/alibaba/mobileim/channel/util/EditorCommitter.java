package com.alibaba.mobileim.channel.util;

import android.content.SharedPreferences;

/**
 * Stand-in for the vendor IM SDK's preference writer (outside code): writes in the background.
 */
public class EditorCommitter {
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
