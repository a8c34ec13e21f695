/*
 * Click handler that copies one answer's content text through TimeUtil.copyText, with the context
 * taken from the QuestionListItemDetail passed in.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

class Detail2CopyTextListenerB implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final AnswerItem answer;
	
	Detail2CopyTextListenerB( QuestionListItemDetail detail , AnswerItem answer ) {
		this.detail = detail;
		this.answer = answer;
	}

	@Override
	public void onClick( View v ) {
		// The answer is captured when the listener is built, so each bound row gets its own
		// instance.
		TimeUtil.copyText( detail.context , answer.content );
	}
}
