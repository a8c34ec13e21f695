/*
 * Tapping the comment edit box hides the emoji panel when it is showing, which leaves room for the
 * keyboard.
 */
package atom.huiyou.expression;

import android.view.View;

class HideExpressionClickListener implements View.OnClickListener {

	private final CommentBaseActivity activity;

	HideExpressionClickListener(CommentBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
