/*
 * Dialog button handler that only dismisses the dialog; the stored activity is not used in
 * onClick.
 */
package atom.huiyou.personalroom;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

	final PersonalRoomActivity activity;
	
	DialogDismissListener(PersonalRoomActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
