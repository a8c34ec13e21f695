/*
 * Click handler that closes the AlertDialog passed in at construction, created together with a
 * QuestionCreateActivity reference.
 */
package atom.huiyou.explore;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final QuestionCreateActivity activity;
	
	private final AlertDialog dialog;
	
	DialogDismissListener( QuestionCreateActivity activity , AlertDialog dialog ) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick( View v ) {
		dialog.dismiss( );
	}
}
