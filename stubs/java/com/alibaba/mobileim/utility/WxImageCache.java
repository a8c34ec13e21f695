package com.alibaba.mobileim.utility;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's picture cache (outside code): bitmaps by key in memory, one
 * cache per folder.
 */
public class WxImageCache {
	private static final Map<String, WxImageCache> caches = new HashMap<String, WxImageCache>();
	private final LRUMap<String, Bitmap> bitmaps = new LRUMap<String, Bitmap>(40);

	public static synchronized WxImageCache findOrCreateCache(Context context, String folder) {
		WxImageCache c = caches.get(folder);
		if (c == null) {
			c = new WxImageCache();
			caches.put(folder, c);
		}
		return c;
	}

	public synchronized Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}

	public synchronized void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public synchronized void removeBitmap(String key) {
		bitmaps.remove(key);
	}
}
