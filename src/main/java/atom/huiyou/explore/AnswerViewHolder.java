/*
 * Holds the child views of one question-detail row, with the same holder type used for the
 * question row and the answer rows, and keeps a fixed reference to the adapter that created it.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views of one question-detail row (the question or an answer), stored as the row's tag.
 */
final class AnswerViewHolder
{
    /**
     * Set once in the constructor, so a holder never moves to another adapter.
     */
    final AnswerListAdapter adapter;

    AnswerViewHolder(AnswerListAdapter answerListAdapter)
    {
        adapter = answerListAdapter;
    }

    public TextView title;
    public TextView userName;
    public TextView createTime;
    public TextView content;
    public TextView praiseText;
    public ImageView sexIcon;
    public ImageView face;
    public ImageView praiseImage;
    public LinearLayout picLayout;
    public LinearLayout discussLayout;
    public LinearLayout dividerLayout;
    public View dividerLine;
}
