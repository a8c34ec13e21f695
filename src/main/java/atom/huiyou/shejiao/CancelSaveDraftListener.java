/*
 * Negative button of the save-draft prompt: it closes the dialog and leaves the editor with the
 * right slide animation, without saving or setting a result.
 */
package atom.huiyou.shejiao;

import android.content.DialogInterface;

import atom.huiyou.R;

class CancelSaveDraftListener implements DialogInterface.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	CancelSaveDraftListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

}
