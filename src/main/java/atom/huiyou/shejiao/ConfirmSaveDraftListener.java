/*
 * Positive button of the save-draft prompt. It saves the text with expressions in tag form, plus
 * the picture paths, then sets result code 9 and closes both the dialog and the editor.
 */
package atom.huiyou.shejiao;

import android.content.DialogInterface;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

class ConfirmSaveDraftListener implements DialogInterface.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	ConfirmSaveDraftListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = ExpressionUtil.toTagString(activity.contentEdit);
		activity.saveDraft(content);
		// The draft is written before finishing, so the row exists when the caller sees code 9.
		activity.setResult(9);
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

}
