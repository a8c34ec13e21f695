package com.alibaba.mobileim.fundamental.graphic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor IM SDK's gif decoder (outside code): the platform decodes the first frame,
 * which is the one frame given.
 */
public class GifDecoder {
	private final List<GifFrame> frames = new ArrayList<GifFrame>();

	public void read(InputStream in) {
		frames.clear();
		Bitmap first = BitmapFactory.decodeStream(in);
		if (first != null) {
			frames.add(new GifFrame(first, 0));
		}
	}

	public List<GifFrame> getFrames() {
		return frames;
	}
}
