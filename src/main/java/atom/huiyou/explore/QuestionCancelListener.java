/*
 * Dialog button listener for QuestionCreateActivity with an empty onClick; the dialog's own button
 * handling closes it and nothing else happens.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class QuestionCancelListener implements OnClickListener {
	
	final QuestionCreateActivity activity;

	QuestionCancelListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int option) {
	}
}
