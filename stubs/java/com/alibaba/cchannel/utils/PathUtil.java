package com.alibaba.cchannel.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the vendor channel SDK's path helper (outside code): the app's data folder.
 */
public class PathUtil {
	public static File getDataDir(Context context) {
		return context.getFilesDir();
	}
}
