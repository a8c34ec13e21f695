package com.alibaba.mobileim.ui.imageviewer;

/**
 * Stand-in for the vendor IM SDK's HighDefinitionImageLoader (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class HighDefinitionImageLoader {

	public boolean bind(com.alibaba.mobileim.ui.chat.ImageDetailFragment a0, long a1, String a2) {
		return false;
	}

	public static com.alibaba.mobileim.ui.imageviewer.HighDefinitionImageLoader getInstance() {
		return null;
	}

	public void recycle() {
	}
}
