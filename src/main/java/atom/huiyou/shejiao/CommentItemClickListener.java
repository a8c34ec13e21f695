/*
 * Item click handler that passes the tapped adapter position, with the activity and its
 * discussEdit field, to ExpressionUtil.insertExpression. That position is the only value that
 * picks the expression.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.expression.ExpressionUtil;

class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final DetailContentActivity activity;

    CommentItemClickListener(DetailContentActivity activity)
    {
        this.activity = activity;
    }
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ExpressionUtil.insertExpression(activity.discussEdit, activity, i);
    }
}
