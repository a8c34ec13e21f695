/*
 * Listener for the upgrade button of the update dialog; a click starts the download and its
 * progress dialog through the owner.
 */
package atom.huiyou.upload;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	UpdateConfirmListener(UpdateChecker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.startDownload();
	}
}
