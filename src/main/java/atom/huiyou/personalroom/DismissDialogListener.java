/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button index it
 * receives.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final StatusAdapter adapter;

	DismissDialogListener(StatusAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
