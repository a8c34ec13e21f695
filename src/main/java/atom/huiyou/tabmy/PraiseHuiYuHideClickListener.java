/*
 * Hides the expression panel when it is visible; nothing in this listener shows the panel again.
 */
package atom.huiyou.tabmy;

import android.view.View;

/**
 * 我的点赞会语隐藏表情栏点击事件
 */
class PraiseHuiYuHideClickListener implements View.OnClickListener{

	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuHideClickListener(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// isShown also needs every ancestor to be visible, so a panel inside a hidden parent is
		// left as it is.
		if(activity.expressionLayout.isShown()){
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}

}
