package com.alibaba.mobileim.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.message.MessageItem;

import java.security.MessageDigest;

/**
 * Stand-in for the vendor IM SDK's helpers (outside code): network check, MD5 names, file names,
 * gif check, location messages.
 */
public class WXUtil {
	public static boolean checkNetAvailable() {
		Context c = IMChannel.getApplication();
		ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getMD5Value(String text) {
		if (text == null) {
			return null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMD5FileName(String url) {
		return getMD5Value(url);
	}

	public static String getFileName(String url) {
		return url == null ? null : Uri.parse(url).getLastPathSegment();
	}

	public static boolean isGif(String content) {
		return content != null && content.toLowerCase().endsWith(".gif");
	}

	/** A location message keeps its text as its content. */
	public static void convertGeoMsg(String content, MessageItem item) {
		item.setContent(content);
		item.setSubType(8);
	}
}
