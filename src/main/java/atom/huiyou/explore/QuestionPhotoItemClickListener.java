/*
 * Expression-grid click that inserts the expression at the tapped position into the content field
 * of QuestionCreateActivity through ExpressionUtil.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import atom.huiyou.expression.ExpressionUtil;

class QuestionPhotoItemClickListener implements OnItemClickListener {

	final QuestionCreateActivity activity;

	QuestionPhotoItemClickListener(QuestionCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		ExpressionUtil.insertExpression(activity.contentEdit, activity, pos);
	}
}
