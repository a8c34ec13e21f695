/*
 * Dialog button handler that converts the title and content fields to tag strings and saves them
 * as a draft under the intent's blogid extra. It then sets result code 9 and closes the screen
 * with the right-slide animation.
 */
package atom.huiyou.explore;

import android.content.DialogInterface;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

class CardCreateConfirmListener implements DialogInterface.OnClickListener {
	final CardCreateActivity activity;
	CardCreateConfirmListener(CardCreateActivity act){
		activity = act;
	}
	public void onClick(DialogInterface dialog, int which) {
		String content = ExpressionUtil.toTagString(activity.contentEdit);
		String title = ExpressionUtil.toTagString(activity.titleEdit);
		activity.saveDraft(title, content, activity.getIntent().getStringExtra("blogid"));
		activity.setResult(9);
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
}
