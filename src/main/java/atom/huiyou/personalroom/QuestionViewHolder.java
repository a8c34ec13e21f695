/*
 * Holds one question row's views so PersonalQuestionAdapter looks them up once at inflation and
 * reuses them from the row's tag.
 */
package atom.huiyou.personalroom;

import android.widget.ImageView;
import android.widget.TextView;

final class QuestionViewHolder {
	final PersonalQuestionAdapter adapter;
	public ImageView sexIcon;
	public TextView userName;
	public TextView title;
	public TextView content;
	public TextView answerCount;
	public TextView deleteText;
	public TextView haveImage;

	QuestionViewHolder(PersonalQuestionAdapter questionAdapter) {
		adapter = questionAdapter;
	}
	
}
