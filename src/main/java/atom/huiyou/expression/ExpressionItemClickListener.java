/*
 * Handles a grid tap by inserting the tapped icon, chosen by its position in expressionIcons, at
 * the cursor of the activity's discussEdit.
 */
package atom.huiyou.expression;

import android.view.View;
import android.widget.AdapterView;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

	private final CommentBaseActivity activity;

	ExpressionItemClickListener(CommentBaseActivity activity) {
		this.activity = activity;
	}

	/** 插入到指定的输入文本框中，输入文本框刷新表情图片 **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressionUtil.insertExpression(activity.discussEdit, activity, position);
	}
}
