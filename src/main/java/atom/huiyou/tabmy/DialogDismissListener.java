/*
 * View click handler that closes the AlertDialog passed to its constructor and takes no other
 * action.
 */
package atom.huiyou.tabmy;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final MyPersonDataModifyActivity activity;
	private final AlertDialog dialog;
	
	DialogDismissListener(MyPersonDataModifyActivity atvt, AlertDialog dlg){
		activity = atvt;
		dialog = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss(); // 隐藏对话框
	}

}
