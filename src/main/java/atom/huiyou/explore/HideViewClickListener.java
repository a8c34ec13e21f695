/*
 * Collapses a BlogItemDetailActivity's expressionLayout to GONE when clicked, but only when
 * isShown reports it visible on screen.
 */
package atom.huiyou.explore;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

	final BlogItemDetailActivity activity;

	HideViewClickListener(BlogItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
