/*
 * Closes the reply input of QuestionListItemDetail by hiding the input row, dismissing the
 * keyboard and clearing the typed text.
 */
package atom.huiyou.explore;

import android.view.View;

class HideReplyClickListener implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	HideReplyClickListener(QuestionListItemDetail questionListItemDetail) {
		this.detail = questionListItemDetail;
	}

	@Override
	public void onClick( View v ) {
		// INVISIBLE keeps the row's space in the layout, unlike GONE.
		detail.userDiscussLayout.setVisibility( View.INVISIBLE );
		detail.hideKeyboard( );
		detail.userDiscussEdit.setText( "" );
	}
}
