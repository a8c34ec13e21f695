package com.alibaba.mobileim.channel.helper;

import android.content.Context;
import android.graphics.Rect;

import com.alibaba.mobileim.channel.service.IImageMsgPacker;

/**
 * Stand-in for the vendor IM SDK's image size rules (outside code): the default sizes of images
 * and gifs in a chat, and a preview scaled to fit the default box.
 */
public class ImageMsgPacker extends IImageMsgPacker.Stub {
	private final Context context;

	public ImageMsgPacker(Context context) {
		this.context = context;
	}

	public int getDefaultWidth() { return 240; }
	public int getDefaultHeight() { return 240; }
	public int getDefaultGifWidth() { return 120; }
	public int getDefaultGifHeight() { return 120; }

	public Rect getOriImageSize() {
		return new Rect(0, 0, getDefaultWidth(), getDefaultHeight());
	}

	public Rect getPreImageSize(Rect size) {
		int w = size.width();
		int h = size.height();
		if (w <= 0 || h <= 0) {
			return getOriImageSize();
		}
		float scale = Math.min(1f, Math.min((float) getDefaultWidth() / w, (float) getDefaultHeight() / h));
		return new Rect(0, 0, Math.round(w * scale), Math.round(h * scale));
	}

	public String getDefaultImageFormat() {
		return "jpg";
	}
}
