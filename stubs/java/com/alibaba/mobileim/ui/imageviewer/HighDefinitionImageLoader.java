package com.alibaba.mobileim.ui.imageviewer;

/**
 * Stand-in for the vendor IM SDK's HighDefinitionImageLoader (outside code that can't be had): no large
 * pictures are fetched here, so a fragment is never bound to one (it keeps its preview).
 */
public class HighDefinitionImageLoader {

	public boolean bind(com.alibaba.mobileim.ui.chat.ImageDetailFragment a0, long a1, String a2) {
		return false;
	}

	private static final HighDefinitionImageLoader instance = new HighDefinitionImageLoader();

	public static HighDefinitionImageLoader getInstance() {
		return instance;
	}

	public void recycle() {
	}
}
