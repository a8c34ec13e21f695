/*
 * When an entry in the expression list is tapped, passes its position to
 * ExpressionUtil.insertExpression, which puts the matching expression into a
 * BlogItemDetailActivity's userDiscussEdit field.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class CommentEmojiItemClickListener implements AdapterView.OnItemClickListener {

	final BlogItemDetailActivity activity;

	CommentEmojiItemClickListener(BlogItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressionUtil.insertExpression(activity.userDiscussEdit, activity, position);
	}
}
