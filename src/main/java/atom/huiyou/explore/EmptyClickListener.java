/*
 * Click handler for QuestionCreateActivity with an empty onClick, so a click on its view triggers
 * no action.
 */
package atom.huiyou.explore;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {

	final QuestionCreateActivity activity;

	EmptyClickListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
