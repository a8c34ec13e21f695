/*
 * Inserts the tapped expression into discussEdit; the grid position goes unchanged to
 * ExpressionUtil.insertExpression.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class ExpressionClickListener implements AdapterView.OnItemClickListener {
	final HomeMainActicity activity;

	ExpressionClickListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		ExpressionUtil.insertExpression(activity.discussEdit, activity,
				position);
	}
}
