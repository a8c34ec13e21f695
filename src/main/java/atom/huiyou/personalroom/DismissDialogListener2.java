/*
 * Does the same as DismissDialogListener but is built with the personal-room activity: any button
 * it handles just dismisses its dialog.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final PersonalRoomActivity activity;

	DismissDialogListener2(PersonalRoomActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
