/*
 * Bridges the platform pinch detector to the owning detector's callback. Returning true from
 * onScale marks each step handled, so the next scale factor is measured from this step, not from
 * the start of the pinch.
 */
package atom.huiyou.openviewpager;

import android.view.ScaleGestureDetector;

/**
 * Hands each scale step of a pinch to the detector's callback.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	private final ScaleTouchDetector detector;

	ScaleListener(ScaleTouchDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector d) {
		if (detector.callback != null) {
			detector.callback.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		// Returning true lets the platform go on with this pinch; false would make it ignore the
		// gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector d) {
	}
}
