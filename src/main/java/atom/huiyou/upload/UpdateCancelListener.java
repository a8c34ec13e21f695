/*
 * Listener for the "later" button of the update dialog; the click does nothing beyond the dialog's
 * default closing.
 */
package atom.huiyou.upload;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	UpdateCancelListener(UpdateChecker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
