/*
 * Volley's ImageLoader also loads images through get(); this stub only stores its arguments.
 */
package com.alibaba.android.volley.toolbox;

import com.alibaba.android.volley.RequestQueue;
import com.alibaba.mobileim.utility.WxImageCache;

/**
 * Stand-in for the vendor's copy of Volley's image loader (outside code): a queue and a cache; the
 * network image views it is handed to fetch nothing here.
 */
public class ImageLoader {
	private final RequestQueue queue;
	private final WxImageCache cache;
	private int batchedResponseDelay;

	public ImageLoader(RequestQueue queue, WxImageCache cache) {
		this.queue = queue;
		this.cache = cache;
	}

	public void setBatchedResponseDelay(int delay) {
		this.batchedResponseDelay = delay;
	}
}
