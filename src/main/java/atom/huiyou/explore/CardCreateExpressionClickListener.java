package atom.huiyou.explore;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

/**
 * Inserts the tapped expression into the content field; grid position indexes
 * ExpressionUtil.expressionIcons.
 */
class CardCreateExpressionClickListener implements AdapterView.OnItemClickListener{
	final CardCreateActivity activity;

	CardCreateExpressionClickListener(CardCreateActivity act){
		activity = act;
	}
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long dbid) {
		ExpressionUtil.insertExpression(activity.contentEdit, activity, position);
		
	}

}
