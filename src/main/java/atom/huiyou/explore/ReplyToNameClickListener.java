/*
 * Opens the reply input in QuestionListItemDetail aimed at a given name: it clears and shows the
 * input, hides the emoji panel, sets the hint and focus, and records the target index and name.
 */
package atom.huiyou.explore;

import android.view.View;

class ReplyToNameClickListener implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final String name;
	private final int position;

	ReplyToNameClickListener(QuestionListItemDetail questionListItemDetail, String sourceName, int pos) {
		this.detail = questionListItemDetail;
		this.name = sourceName;
		this.position = pos;
	}
	
	@Override
	public void onClick( View v ) {
		detail.selectedPosition = 2;
		detail.userDiscussLayout.setVisibility( View.VISIBLE );
		detail.userDiscussEdit.setText( "" );
		detail.expressionLayout.setVisibility( View.GONE );
		detail.userDiscussEdit.setHint( "回复 " + name );
		detail.focusDiscussInput( );
		// position is the list index given at construction, and it is stored after focusing, just
		// as in ReplyClickListener2.
		detail.selectedIndex = position;
		detail.replyTo = name;
	}
}
