/*
 * Dialog button that saves the question as a draft before leaving: title and content are converted
 * by ExpressionUtil.toTagString and stored with the "type" extra, and result code 9 is set before
 * finishing.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

class QuestionSaveConfirmListener implements OnClickListener {

	final QuestionCreateActivity activity;

	QuestionSaveConfirmListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int option) {
		String content = ExpressionUtil.toTagString(activity.contentEdit);
		String title = ExpressionUtil.toTagString(activity.titleEdit);
		activity.saveDraft(title, content, activity.getIntent().getStringExtra("type"));
		activity.setResult(9);
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
