package com.alibaba.mobileim.ui.common.clipboard;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the vendor IM SDK's paste listener (outside code): a pasted file path that names an
 * image is handed to processImages.
 */
public abstract class AbstractPasteListener {
	protected abstract boolean checkImages(String filepath);

	protected abstract void processImages(Context context, File file);

	public boolean onPaste(Context context, String text) {
		if (text != null && checkImages(text)) {
			processImages(context, new File(text));
			return true;
		}
		return false;
	}
}
