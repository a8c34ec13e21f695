/*
 * Tapping the text field hides the expression panel with GONE if it is showing; otherwise the tap
 * changes nothing here.
 */
package atom.huiyou.shejiao;

import android.view.View;

class HideExpressionClickListener implements View.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	HideExpressionClickListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.expressionLayout.isShown()) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}

}
