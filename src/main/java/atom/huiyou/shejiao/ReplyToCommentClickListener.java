/*
 * Click handler that puts the activity's input bar into reply mode for one comment. It shows the
 * input layout, sets discussEdit's hint to a prefix plus the given content, and records that
 * content as replyToName along with its position. It then hides the expression panel, sets
 * discussMode to 1 and focuses the input.
 */
package atom.huiyou.shejiao;

import android.view.View;

class ReplyToCommentClickListener implements android.view.View.OnClickListener
{
    private final String content;
    private final int position;
    final DetailContentActivity activity;

    ReplyToCommentClickListener(DetailContentActivity activity, String content, int i)
    {
        this.activity = activity;
        this.content = content;
        this.position = i;
    }

    public void onClick(View view)
    {
        activity.discussInputLayout.setVisibility(View.VISIBLE);
        activity.inputHint = (new StringBuilder("\u56DE\u590D ")).append(content).toString();
        activity.replyToName = content;
        activity.replyPosition = position;
        activity.expressionLayout.setVisibility(View.GONE);
        activity.discussEdit.setHint(activity.inputHint);
        activity.discussMode = 1;
        activity.focusInput();
    }
}
