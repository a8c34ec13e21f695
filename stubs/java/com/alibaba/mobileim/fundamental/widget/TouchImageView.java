package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the vendor IM SDK's zoomable image view (outside code): an ImageView that reports
 * taps to its listener; no zoom here.
 */
public class TouchImageView extends ImageView {
	private OnImageTouchListener listener;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			public void onClick(android.view.View v) {
				if (listener != null) {
					listener.onSingleTouch();
				}
			}
		});
	}

	public void setOnImageTouchListener(OnImageTouchListener listener) {
		this.listener = listener;
	}

	public boolean isZOOMMode() {
		return false;
	}

	public void ScaleImage() {
	}

	public interface OnImageTouchListener {
		void onSingleTouch();

		void onDoubleTap();

		void onLongTouch();

		void onScaleBegin();
	}
}
