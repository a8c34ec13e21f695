package com.alibaba.android.volley.toolbox;

/**
 * Stand-in for the vendor IM SDK's ImageLoader (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ImageLoader {
	private int batchedResponseDelay;

	public ImageLoader(com.alibaba.android.volley.RequestQueue a0, com.alibaba.mobileim.utility.WxImageCache a1) {
	}

	public void setBatchedResponseDelay(int a0) {
		this.batchedResponseDelay = a0;
	}
}
