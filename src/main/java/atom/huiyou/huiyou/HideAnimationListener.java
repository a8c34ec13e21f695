/*
 * When the hide animation ends, both the animated cloud layer and cloudLayout are set to GONE; the
 * start and repeat callbacks do nothing.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final HomeMainActicity activity;

	HideAnimationListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.cloudLayoutAnim.setVisibility(View.GONE);
		activity.cloudLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
