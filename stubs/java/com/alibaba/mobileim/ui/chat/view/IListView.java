package com.alibaba.mobileim.ui.chat.view;

/**
 * Stand-in for the vendor IM SDK's IListView (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface IListView {

	void finishLoadMsg();

	void hideCloudView();

	void onNoMoreMsg();

	void onloadMoreMsg();

	void scollListToPosition(int a0);

	void setListAutoScroll(boolean a0);

	void setListToPosition(int a0);

	void showCloudView();
}
