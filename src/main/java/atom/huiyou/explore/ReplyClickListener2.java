/*
 * Opens the reply input in QuestionListItemDetail aimed at one answer's utterer: it clears and
 * shows the input, hides the emoji panel, sets the hint and focus, and records which item and name
 * the reply targets.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;

class ReplyClickListener2 implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final AnswerItem answer;
	private final int position;

	ReplyClickListener2(QuestionListItemDetail detail, AnswerItem answer , int i ) {
		this.detail = detail;
		this.answer = answer;
		this.position = i;
	}

	@Override
	public void onClick( View v ) {
		// This sets the same selectedPosition, selectedIndex and replyTo state as
		// ReplyToNameClickListener, with the target taken from the answer.
		detail.selectedPosition = 2;
		detail.userDiscussLayout.setVisibility( View.VISIBLE );
		detail.userDiscussEdit.setText( "" );
		detail.expressionLayout.setVisibility( View.GONE );
		detail.userDiscussEdit.setHint( "回复 " + answer.utterer );
		detail.focusDiscussInput( );
		detail.selectedIndex = position;
		detail.replyTo = answer.utterer;
	}
}
