/*
 * Inserts the tapped expression into the post text. The grid position is the index into the icon
 * array, so the adapter and the insert must keep the same order.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	
	private final PublishHuiYuActivity activity;
	
	ExpressionItemClickListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressionUtil.insertExpression(activity.contentEdit, activity, position);
	}

}
