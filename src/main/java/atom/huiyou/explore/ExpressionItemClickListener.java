/*
 * On a tap in an AnswerActivity's expression list, passes the tapped position to
 * ExpressionUtil.insertExpression, which inserts the matching expression into contentEdit.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

	final AnswerActivity activity;
	
	ExpressionItemClickListener(AnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExpressionUtil.insertExpression(activity.contentEdit, activity, position);
	}

}
