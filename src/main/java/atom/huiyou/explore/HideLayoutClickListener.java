/*
 * On a click, sets an AnswerActivity's expressionLayout to GONE if it is currently shown;
 * otherwise the click changes nothing.
 */
package atom.huiyou.explore;

import android.view.View;

class HideLayoutClickListener implements View.OnClickListener {
	
	final AnswerActivity activity;
	
	HideLayoutClickListener(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
