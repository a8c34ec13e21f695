/*
 * On click, closes the expression panel, but only when it is currently shown.
 */
package atom.huiyou.huiyou;

import android.view.View;

class HideEmptyViewClickListener implements View.OnClickListener {
	final HomeMainActicity activity;

	HideEmptyViewClickListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
