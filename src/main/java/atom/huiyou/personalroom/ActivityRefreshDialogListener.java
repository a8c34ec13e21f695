/*
 * Dialog button handler that asks the personal-room activity to delete the friend, whichever
 * button index it receives.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;

class ActivityRefreshDialogListener implements
		DialogInterface.OnClickListener {
	final PersonalRoomActivity activity;

	ActivityRefreshDialogListener(PersonalRoomActivity activity2) {
		activity=activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteFriend();
	}
}
