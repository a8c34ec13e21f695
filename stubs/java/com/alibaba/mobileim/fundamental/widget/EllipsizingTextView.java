package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the vendor IM SDK's ellipsizing text view (outside code): a TextView.
 */
public class EllipsizingTextView extends TextView {
	public EllipsizingTextView(Context context) {
		super(context);
	}
}
