/*
 * Holds the views of one question row, filled in by QuestionListAdapter when the row is inflated
 * and kept as that row's tag for reuse.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

final class QuestionViewHolder {
	final QuestionListAdapter adapter;
	
	QuestionViewHolder(QuestionListAdapter questionListAdapter) {
		this.adapter = questionListAdapter;
	}
	public TextView userName;
	public TextView answerCount;
	public TextView content;
	public ImageView icon;
	public TextView title;
	public TextView haveImage;
}
