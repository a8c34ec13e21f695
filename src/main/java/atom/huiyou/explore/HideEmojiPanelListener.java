/*
 * Click handler that hides the emoji panel of QuestionListItemDetail if it is currently shown.
 */
package atom.huiyou.explore;

import android.view.View;

class HideEmojiPanelListener implements View.OnClickListener{
	final QuestionListItemDetail detail;
	
	HideEmojiPanelListener(QuestionListItemDetail questionListItemDetail) {
		this.detail = questionListItemDetail;
	}

	@Override
	public void onClick( View v ) {
		// isShown also requires every ancestor to be visible, so a panel inside a hidden parent is
		// left as it is.
		if( detail.expressionLayout.isShown( ) ) {
			detail.expressionLayout.setVisibility( View.GONE );
		} 
	}
}
