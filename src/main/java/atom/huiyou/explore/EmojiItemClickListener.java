/*
 * Inserts the emoji at the clicked grid position into the discussion input of
 * QuestionListItemDetail through ExpressionUtil.insertExpression.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionListItemDetail detail;
	
	EmojiItemClickListener(QuestionListItemDetail questionListItemDetail) {
		this.detail = questionListItemDetail;
	}

	@Override
	public void onItemClick( AdapterView<?> parent , View view ,
			int position , long id ) {
		// The grid position is passed as the emoji index, matching the cell order in
		// DetailExpressionGridAdapter.
		ExpressionUtil.insertExpression( detail.userDiscussEdit , detail , position );
	}
}
