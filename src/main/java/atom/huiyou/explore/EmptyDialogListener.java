/*
 * Dialog click listener holding an AnswerActivity; its handler leaves all state unchanged.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

	final AnswerActivity activity;
	
	EmptyDialogListener(AnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
