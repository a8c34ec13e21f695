package com.alibaba.mobileim.channel.cloud.sync;

/**
 * Stand-in for the vendor IM SDK's ImageUrlRegexCache (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ImageUrlRegexCache {

	public static void update(String a0, String a1, String a2) {
	}
}
