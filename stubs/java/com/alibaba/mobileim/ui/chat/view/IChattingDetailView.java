package com.alibaba.mobileim.ui.chat.view;

/**
 * Stand-in for the vendor IM SDK's IChattingDetailView (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface IChattingDetailView {

	void hidKeyBoard();
}
