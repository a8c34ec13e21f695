/*
 * Cancel button of the picture-source dialog; it only dismisses the dialog.
 */
package atom.huiyou.shejiao;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	private final AlertDialog dialog;
	
	DismissDialogListener(PublishHuiYuActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
