/*
 * Hides the expression panel when the view is clicked and the panel is currently shown; otherwise
 * the click changes nothing.
 */
package atom.huiyou.explore;

import android.view.View;

class HideOnClickListener implements View.OnClickListener
{
    final QuestionListItemDetail2 owner;

    HideOnClickListener(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.expressionLayout.isShown())
        {
            owner.expressionLayout.setVisibility(View.GONE);
        }
    }
}
