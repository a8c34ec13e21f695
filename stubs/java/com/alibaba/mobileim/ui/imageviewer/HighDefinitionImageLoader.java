package com.alibaba.mobileim.ui.imageviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.mobileim.ui.chat.ImageDetailFragment;

/**
 * Stand-in for the vendor IM SDK's HighDefinitionImageLoader (outside code that can't be had): the
 * picture of a message is a file on this device (the in-process IM stand-in carries the sender's
 * files), decoded and handed to the page through its ILoadBigImageView callbacks. bind answers
 * false: the page waits for the callback.
 */
public class HighDefinitionImageLoader {

	public boolean bind(ImageDetailFragment fragment, long msgId, String path) {
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			fragment.onLoadImage(bitmap, path);
		} else {
			fragment.notifyError(path);
		}
		return false;
	}

	private static final HighDefinitionImageLoader instance = new HighDefinitionImageLoader();

	public static HighDefinitionImageLoader getInstance() {
		return instance;
	}

	public void recycle() {
	}
}
