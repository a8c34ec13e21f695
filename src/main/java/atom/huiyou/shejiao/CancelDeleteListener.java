/*
 * Negative button of the delete-picture prompt. It leaves the picture list untouched and does
 * nothing itself.
 */
package atom.huiyou.shejiao;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	CancelDeleteListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
