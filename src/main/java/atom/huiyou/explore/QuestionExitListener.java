/*
 * Dialog button that leaves QuestionCreateActivity without saving: it closes the dialog first and
 * then finishes with the right-slide transition.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import atom.huiyou.R;

class QuestionExitListener implements OnClickListener {

	final QuestionCreateActivity activity;

	QuestionExitListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int option) {
		dialog.dismiss();
		activity.finish();
		// overridePendingTransition is called after finish so that it applies to this exit.
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
