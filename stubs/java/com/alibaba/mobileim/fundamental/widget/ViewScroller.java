package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the vendor IM SDK's paged scroller (outside code): holds its pages, showing the one
 * scrolled to.
 */
public class ViewScroller extends LinearLayout {
	public ViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scrollToScreen(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
		}
	}
}
