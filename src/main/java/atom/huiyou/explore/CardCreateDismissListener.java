/*
 * Dialog button handler that closes the dialog and leaves the screen with the right-slide exit
 * animation, saving nothing.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;

import atom.huiyou.R;

class CardCreateDismissListener implements DialogInterface.OnClickListener {
	final CardCreateActivity activity;
	CardCreateDismissListener(CardCreateActivity act){
		activity = act;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

}
