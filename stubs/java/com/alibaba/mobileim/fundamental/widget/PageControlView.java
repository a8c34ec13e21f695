package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the vendor IM SDK's page indicator (outside code): bound to a ViewScroller, it
 * reports the screen scrolled to through its callback.
 */
public class PageControlView extends LinearLayout {
	private ViewScroller scroller;
	private scrollSreenCallback callback;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindScrollViewGroup(ViewScroller scroller) {
		this.scroller = scroller;
	}

	public void setScrollToScreenCallback(scrollSreenCallback callback) {
		this.callback = callback;
	}

	public interface scrollSreenCallback {
		void callback(int index);
	}
}
