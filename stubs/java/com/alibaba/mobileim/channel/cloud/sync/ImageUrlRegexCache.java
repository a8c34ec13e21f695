package com.alibaba.mobileim.channel.cloud.sync;

/**
 * Stand-in for the vendor IM SDK's patterns of image addresses (outside code), as the server's
 * settings give them: CDN images, group images, IM images.
 */
public class ImageUrlRegexCache {
	private static String cdnImageUrlRegex;
	private static String tribeImageUrlRegex;
	private static String mobileImImageUrlRegex;

	public static synchronized void update(String cdn, String tribe, String mobileIm) {
		cdnImageUrlRegex = cdn;
		tribeImageUrlRegex = tribe;
		mobileImImageUrlRegex = mobileIm;
	}
}
