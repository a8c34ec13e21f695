package com.alibaba.cchannel.kernel.task;

/**
 * Stand-in for the vendor channel SDK's network helper (outside code): reads the network kind from Android's ConnectivityManager; the carrier is not known here.
 */
public class NetworkUtil {
	public enum SP {
		CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOWN
	}

	public static SP getNetworkSP(android.content.Context context) {
		return SP.UNKNOWN;
	}

	public static com.alibaba.cpush.codec.support.NetworkInfo.NetworkType getNetworkType(android.content.Context context) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return com.alibaba.cpush.codec.support.NetworkInfo.NetworkType.NONE;
		}
		return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? com.alibaba.cpush.codec.support.NetworkInfo.NetworkType.WIFI
				: com.alibaba.cpush.codec.support.NetworkInfo.NetworkType.MOBILE;
	}
}
