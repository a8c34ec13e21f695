/*
 * Touch listener for an ActivityDetailActivity. When a touch ends more than 20 pixels above the
 * activity's bottomY while the up arrow is showing, it slides the main content and bottom bar to
 * bottomY and hides the arrow.
 */
package atom.huiyou.explore;

import android.view.MotionEvent;
import android.view.View;

class ActivityDetailTouchListener implements View.OnTouchListener {

	final ActivityDetailActivity activity;
	
	ActivityDetailTouchListener(ActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	private float downY;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float disY = activity.bottomY - event.getY();
			if (disY > 20) {
				if (activity.arrowUp.getVisibility() == View.VISIBLE) {
					activity.slideAnimator.animateToY(activity.mainContent, activity.bottomBar, activity.bottomY);
					activity.arrowUp.setVisibility(View.GONE);
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}

}
