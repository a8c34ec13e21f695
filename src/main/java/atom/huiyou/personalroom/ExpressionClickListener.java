/*
 * Grid item click handler for the expression picker: the clicked position goes to
 * ExpressionUtil.insertExpression together with the activity's discussEdit, so grid positions must
 * follow the icon order.
 */
package atom.huiyou.personalroom;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class ExpressionClickListener implements AdapterView.OnItemClickListener {
	
	final PersonalRoomActivity activity;
	
	ExpressionClickListener(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ExpressionUtil.insertExpression(activity.discussEdit,
				activity, position);
		
	}

}
