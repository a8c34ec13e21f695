/*
 * Click listener that dismisses the AlertDialog given at construction, for a dialog shown by an
 * AnswerActivity.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	
	final AnswerActivity activity;
	
	private final AlertDialog dialog;
	
	DismissDialogClickListener(AnswerActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
