/*
 * A down resets the reference point and the drag state. Moves stay silent until the finger has
 * gone the system touch slop from that point. After that, every move reports its offset from the
 * previous move and becomes the new reference. Up and cancel end the drag. isScaleInProgress lets
 * a subclass mute drag reports during a pinch while the position is still tracked.
 */
package atom.huiyou.openviewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Single-pointer drag detection. Moves past the touch slop are reported to the callback as
 * drags; subclasses choose which pointer's coordinates are read.
 */
class BaseTouchDetector {

	TouchCallback callback;
	float lastTouchX;
	float lastTouchY;
	private final float touchSlop;
	private boolean dragging;

	BaseTouchDetector(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	float getActiveX(MotionEvent e) {
		return e.getX();
	}

	float getActiveY(MotionEvent e) {
		return e.getY();
	}

	public boolean isScaleInProgress() {
		return false;
	}

	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = getActiveX(event);
			lastTouchY = getActiveY(event);
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = getActiveX(event);
			final float y = getActiveY(event);
			final float dx = x - lastTouchX, dy = y - lastTouchY;
			if (!dragging) {
				// The test uses straight-line distance: with a slop of 8, a move of 6 right and 6
				// down gives about 8.49, which starts the drag.
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging) {
				if (callback != null && !isScaleInProgress()) {
					callback.onDrag(dx, dy);
				}
				// The reference only advances once dragging, so before the slop is crossed the
				// distance is measured from the down point.
				lastTouchX = x;
				lastTouchY = y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
		}
		return true;
	}
}
