/*
 * Dialog button handler with an empty body, so pressing that button changes nothing on the
 * activity.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;

class CardCreateNoOpDialogListener implements DialogInterface.OnClickListener {
	final CardCreateActivity activity;
	CardCreateNoOpDialogListener(CardCreateActivity act){
		activity = act;
	}
	public void onClick(DialogInterface dialog, int which) {

	}
}
