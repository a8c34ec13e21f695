package com.alibaba.mobileim.fundamental.graphic;

import android.graphics.Bitmap;

/**
 * Stand-in for the vendor IM SDK's gif frame (outside code): a picture and how long it shows.
 */
public class GifFrame {
	private final Bitmap image;
	private int delay;

	public GifFrame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}

	public Bitmap getImage() { return image; }
	public int getDelay() { return delay; }
	public void setDelay(int delay) { this.delay = delay; }
}
