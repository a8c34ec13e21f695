package com.alibaba.mobileim.ui.common;

/**
 * Stand-in for the vendor IM SDK's IWwAsyncBaseAdapter (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface IWwAsyncBaseAdapter {

	void notifyDataSetChanged();

	void notifyDataSetChangedWithAsyncLoad();
}
