package com.alibaba.mobileim.fundamental.graphic;

/**
 * Stand-in for the vendor IM SDK's GifFrame (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class GifFrame {
	private int delay;

	public GifFrame(android.graphics.Bitmap a0, int a1) {
	}

	public int getDelay() {
		return delay;
	}

	public android.graphics.Bitmap getImage() {
		return null;
	}

	public void setDelay(int a0) {
		this.delay = a0;
	}
}
