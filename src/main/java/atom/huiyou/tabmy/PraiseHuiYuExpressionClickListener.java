/*
 * Inserts the tapped expression into discussEdit. The grid position goes straight to
 * ExpressionUtil.insertExpression, so the grid's cell order must match the order of
 * ExpressionUtil.expressionIcons.
 */
package atom.huiyou.tabmy;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

/**
 * 我的点赞会语表情点击事件
 */
class PraiseHuiYuExpressionClickListener implements AdapterView.OnItemClickListener{

	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuExpressionClickListener(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExpressionUtil.insertExpression(activity.discussEdit, activity, position);
	}

}
