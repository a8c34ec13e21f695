/*
 * Dialog button handler that only dismisses the dialog and leaves the draft list unchanged.
 */
package atom.huiyou.tabmy;

import android.content.DialogInterface;

class DraftCancelListener implements DialogInterface.OnClickListener {
	final MyDraftBoxActivity activity;

	DraftCancelListener(MyDraftBoxActivity atvt) {
		activity = atvt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
