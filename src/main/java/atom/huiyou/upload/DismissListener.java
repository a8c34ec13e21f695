/*
 * Button listener for UpdateChecker's up-to-date dialog; a click simply dismisses that dialog.
 */
package atom.huiyou.upload;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	DismissListener(UpdateChecker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
