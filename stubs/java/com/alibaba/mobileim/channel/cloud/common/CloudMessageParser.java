package com.alibaba.mobileim.channel.cloud.common;

/**
 * Stand-in for the vendor IM SDK's cloud answer keys (outside code): the TCP and HTTP answers name
 * their result codes differently.
 */
public class CloudMessageParser {
	public static boolean tcpEnabled;

	public static String getResultCodeKey(boolean tcp) {
		return tcp ? "retcode" : "code";
	}

	public static String getRetCodeKey(boolean tcp) {
		return tcp ? "retcode" : "code";
	}
}
