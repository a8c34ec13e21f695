/*
 * Click handler that only dismisses the dialog it was built with; the click never uses the stored
 * activity reference.
 */
package atom.huiyou.huiyou;

import android.app.AlertDialog;
import android.view.View;

/** 
 * 处理dialog的消失
 * 
 */  
class DismissDialogListener implements View.OnClickListener
{
	final Enroll3Acticity activity;
    private final AlertDialog dialog;
	DismissDialogListener(Enroll3Acticity activity,AlertDialog dialog)
	{
		this.activity=activity;
		this.dialog=dialog;
	}
	public void onClick(View arg0) {
		 dialog.dismiss();
	}
}
