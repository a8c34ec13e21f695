package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Stand-in for the vendor IM SDK's hold-to-talk button (outside code): reports touch down, move and
 * up to its callback.
 */
public class RecordButton extends Button {
	private Callback callback;

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (callback != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				callback.onTouchDown();
				break;
			case MotionEvent.ACTION_MOVE:
				callback.onTouchMove(event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				callback.onTouchUp(event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight());
				break;
			default:
				break;
			}
		}
		return true;
	}

	public interface Callback {
		void onTouchDown();

		void onTouchMove(float rawX, float rawY);

		void onTouchUp(boolean notIn);
	}
}
