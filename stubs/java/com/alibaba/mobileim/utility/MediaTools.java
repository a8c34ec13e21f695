package com.alibaba.mobileim.utility;

/**
 * Stand-in for the vendor IM SDK's MediaTools (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class MediaTools {

	public static void startAlbumActivity(android.app.Activity a0, android.support.v4.app.Fragment a1, int a2) {
	}

	public static void startCameraActivity(android.app.Activity a0, android.support.v4.app.Fragment a1, java.io.File a2, int a3) {
	}
}
