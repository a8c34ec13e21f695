package com.alibaba.mobileim.channel.cloud.message;

/**
 * Stand-in for the vendor IM SDK's RoamMessageParser (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class RoamMessageParser {

	public static java.util.List parseMessages(org.json.JSONObject a0, String a1, String a2) {
		return null;
	}
}
