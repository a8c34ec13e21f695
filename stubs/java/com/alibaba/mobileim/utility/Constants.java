package com.alibaba.mobileim.utility;

import android.os.Environment;

/**
 * Stand-in for the vendor IM SDK's folders (outside code): where chat files and their thumbnails
 * are kept on external storage.
 */
public class Constants {
	public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/openim";
	public static final String thumbRootPath = rootPath + "/thumb";
}
