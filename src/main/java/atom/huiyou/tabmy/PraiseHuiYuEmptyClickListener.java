/*
 * Click listener tied to a MyPraiseHuiYuActivity. It keeps the activity reference, but its onClick
 * does nothing.
 */
package atom.huiyou.tabmy;

import android.view.View;

/**
 * 我的点赞会语空白处点击事件
 */
class PraiseHuiYuEmptyClickListener implements View.OnClickListener{

	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuEmptyClickListener(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}

}
