/*
 * Click handler that copies one answer's content through TimeUtil.copyText, using the context of
 * the QuestionListItemDetail given at construction.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

class DetailCopyTextListener implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final AnswerItem answer;
	
	DetailCopyTextListener( QuestionListItemDetail detail , AnswerItem answer ) {
		this.detail = detail;
		this.answer = answer;
	}

	@Override
	public void onClick( View v ) {
		// The answer is bound when the listener is created, so each row needs its own instance.
		TimeUtil.copyText( detail.context , answer.content );
	}
}
