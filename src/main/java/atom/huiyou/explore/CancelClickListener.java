/*
 * Cancel button in a CreateBlogActivity dialog: it only dismisses the dialog and takes no further
 * action.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

	final CreateBlogActivity activity;
	private final AlertDialog dialog;

	CancelClickListener(CreateBlogActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
