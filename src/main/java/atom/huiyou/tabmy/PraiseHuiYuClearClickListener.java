/*
 * Closes the reply box on the praised-HuiYu screen: hides discussLayout, hides the keyboard and
 * empties discussEdit.
 */
package atom.huiyou.tabmy;

import android.view.View;

/**
 * 我的点赞会语回复清空输入框点击事件
 */
class PraiseHuiYuClearClickListener implements View.OnClickListener{

	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuClearClickListener(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// INVISIBLE keeps the layout's space reserved, unlike GONE.
		activity.discussLayout.setVisibility(View.INVISIBLE);
		activity.hideKeyboard();
		activity.discussEdit.setText("");
	}

}
