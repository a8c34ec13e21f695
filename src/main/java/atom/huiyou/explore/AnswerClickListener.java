/*
 * Click listener tied to an AnswerActivity whose click handler takes no action.
 */
package atom.huiyou.explore;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
	
	final AnswerActivity activity;
	
	AnswerClickListener(AnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}
}
