package com.alibaba.mobileim.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.mobileim.channel.util.WXFileTools;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for the vendor IM SDK's file helpers of its screens (outside code): write and read
 * files, decode pictures, name a new photo file.
 */
public class FileTools {
	public static boolean writeFile(String folder, String name, byte[] data) {
		return WXFileTools.writeFile(folder, name, data);
	}

	public static InputStream readFile(String path) {
		return WXFileTools.readFile(path);
	}

	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeBitmap(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static File createImageFile(String folder) {
		File dir = new File(folder);
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}
}
