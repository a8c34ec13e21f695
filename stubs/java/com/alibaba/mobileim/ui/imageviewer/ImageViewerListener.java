package com.alibaba.mobileim.ui.imageviewer;

/**
 * Stand-in for the vendor IM SDK's ImageViewerListener (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface ImageViewerListener {

	void showImageViewerFragment(int a0, String a1, String a2);

	void showImageViewerFragment(int a0, String a1, android.net.Uri a2);

	void showMultiImageViewerFragment(int a0, String a1, com.alibaba.mobileim.conversation.YWMessage a2);
}
