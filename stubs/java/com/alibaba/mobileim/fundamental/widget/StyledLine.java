package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the vendor IM SDK's divider line (outside code): a view filled with its colour.
 */
public class StyledLine extends View {
	private int orientation;
	private int style;

	public StyledLine(Context context) {
		super(context);
	}

	public void setColor(int color) {
		setBackgroundColor(color);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
