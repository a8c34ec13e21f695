/*
 * Click handler that hides the expression panel when it is on screen and does nothing otherwise.
 */
package atom.huiyou.explore;

import android.view.View;

class CardCreateHideClickListener implements android.view.View.OnClickListener{
	final CardCreateActivity activity;

	CardCreateHideClickListener(CardCreateActivity act){
		activity = act;
	}
	public void onClick(View vw) {
		if(activity.expressionLayout.isShown()){
			activity.expressionLayout.setVisibility(View.GONE);
			}
	}
}
