/*
 * Follows a single active finger through multi-touch events so the inherited gesture logic reads
 * one pointer's coordinates. handleTouchEvent updates the active pointer id for each action,
 * converts it to an index for this event, then hands the event to the base class, which reads
 * positions through getActiveX and getActiveY.
 */
package atom.huiyou.openviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class PointerTouchDetector extends BaseTouchDetector {

	/**
	 * Holds the pointer id, which stays fixed for the whole gesture. The index is recomputed for
	 * every event because it can shift.
	 */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When the active pointer is lifted, hand over to the other pointer
			final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// The finger that takes over is index 1 if index 0 lifted, and index 0 otherwise.
				// For example, lifting index 2 of three fingers picks index 0.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = event.getPointerId(newPointerIndex);
				// Resets the last position to the new finger so the next move is measured from
				// where it is.
				lastTouchX = event.getX(newPointerIndex);
				lastTouchY = event.getY(newPointerIndex);
			}
			break;
		}
		// With no active pointer this looks up id 0 instead.
		activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
		return super.handleTouchEvent(event);
	}

	@Override
	float getActiveX(MotionEvent e) {
		// If the index is not valid for this event, the catch falls back to the first pointer.
		try {
			return e.getX(activePointerIndex);
		} catch (Exception ex) {
			return e.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent e) {
		try {
			return e.getY(activePointerIndex);
		} catch (Exception ex) {
			return e.getY();
		}
	}

	public PointerTouchDetector(Context context) {
		super(context);
	}

}
