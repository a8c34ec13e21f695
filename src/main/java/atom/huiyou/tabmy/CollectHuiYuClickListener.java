/*
 * Click listener tied to a MyCollectHuiYuActivity. It keeps a reference to that activity, but its
 * onClick does nothing.
 */
package atom.huiyou.tabmy;

import android.view.View;

/**
 * 我的收藏会语Button点击事件
 */
class CollectHuiYuClickListener implements View.OnClickListener{
	
	final MyCollectHuiYuActivity activity;
	
	CollectHuiYuClickListener(MyCollectHuiYuActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
