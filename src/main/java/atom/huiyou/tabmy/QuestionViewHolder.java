/*
 * Caches the six views of one question row so QuestionAdapter can rebind a recycled row without
 * searching its view tree again.
 */
package atom.huiyou.tabmy;

import android.widget.ImageView;
import android.widget.TextView;

final class QuestionViewHolder {
    final QuestionAdapter adapter;

    public TextView haveImage;

    public TextView answerCount;

    public TextView content;

    public TextView title;

    public TextView userName;

    public ImageView sexIcon;

    QuestionViewHolder(QuestionAdapter adapter) {
        this.adapter = adapter;
    }
}
