/*
 * Adds pinch detection on top of pointer tracking. Every event goes to a ScaleGestureDetector
 * whose progress is reported through isScaleInProgress.
 */
package atom.huiyou.openviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleTouchDetector extends PointerTouchDetector {

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * detector is built with it.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
	private final ScaleGestureDetector scaleDetector;

	public ScaleTouchDetector(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaleInProgress() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		// The scale detector sees each event before pointer tracking and base handling run.
		scaleDetector.onTouchEvent(event);
		return super.handleTouchEvent(event);
	}
}
