/*
 * Click handler that hides the activity's expressionLayout when it is on screen and does nothing
 * otherwise.
 */
package atom.huiyou.shejiao;

import android.view.View;

class HideReplyPanelClickListener implements android.view.View.OnClickListener
{
    final DetailContentActivity activity;

    HideReplyPanelClickListener(DetailContentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // isShown is true only when the view and all its ancestors are visible, so a panel that is
        // already gone or sits inside a hidden parent is left alone.
        if (activity.expressionLayout.isShown())
        {
            activity.expressionLayout.setVisibility(View.GONE);
            return;
        } else
        {
            return;
        }
    }
}
