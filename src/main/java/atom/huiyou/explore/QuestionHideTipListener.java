/*
 * Click handler on QuestionCreateActivity that hides the expression panel when it is on screen and
 * otherwise does nothing.
 */
package atom.huiyou.explore;

import android.view.View;
import android.view.View.OnClickListener;

class QuestionHideTipListener implements OnClickListener {

	final QuestionCreateActivity activity;

	QuestionHideTipListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
