/*
 * Button handler that only dismisses the AlertDialog it was built with, leaving the activity and
 * its fields untouched.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.view.View;

class CardCreateDismissDialogListener implements View.OnClickListener {
	final CardCreateActivity activity;
	private final AlertDialog dialog;
	CardCreateDismissDialogListener(CardCreateActivity act,AlertDialog d){
		activity = act;
		dialog = d;
	}
	public void onClick(View vw) {

		dialog.dismiss();
	}
}
