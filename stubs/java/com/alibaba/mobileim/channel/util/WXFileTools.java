package com.alibaba.mobileim.channel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the vendor IM SDK's file helpers (outside code): read a file, write bytes to a file
 * in a folder (made when missing).
 */
public class WXFileTools {
	public static InputStream readFile(String path) {
		try {
			return new FileInputStream(path);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean writeFile(String folder, String name, byte[] data) {
		File dir = new File(folder);
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// already written or failed
				}
			}
		}
	}
}
