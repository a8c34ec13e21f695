/*
 * Sends a praise request for one answer when its praise button is tapped, and PraiseCallback then
 * updates the icon and count.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.http.HttpRequester;

class PraiseClickListener2 implements View.OnClickListener {
	final QuestionListItemDetail detail;
	
	private final ImageView icon;
	private final TextView countView;
	private final AnswerItem answer;
	
	PraiseClickListener2(QuestionListItemDetail questionListItemDetail, AnswerItem answer,  ImageView icon,
			TextView countView) {
		this.detail = questionListItemDetail;
		this.answer = answer;
		this.icon = icon;
		this.countView = countView;
	}

	@Override
	public void onClick( View v ) {
		// The answer is identified by discussId in the query string, and its praise state is
		// toggled only once a successful response arrives.
		String url = "http://203.0.113.10/api.php?action=praise&answerid=" + answer.discussId;
		HttpRequester requester = new HttpRequester( detail );
		// A new HttpRequester built from the detail screen is created for every tap.
		requester.postUrl( url , new PraiseCallback( this , answer , icon , countView ) );
	}
}
