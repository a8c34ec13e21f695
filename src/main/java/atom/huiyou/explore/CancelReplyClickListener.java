/*
 * Closes the reply box: the input layout becomes invisible but keeps its space, the keyboard is
 * hidden and the typed text is discarded.
 */
package atom.huiyou.explore;

import android.view.View;

class CancelReplyClickListener implements View.OnClickListener
{
    final QuestionListItemDetail2 owner;

    CancelReplyClickListener(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public void onClick(View v)
    {
        owner.userDiscussLayout.setVisibility(View.INVISIBLE);
        owner.hideSoftInput();
        owner.userDiscussEdit.setText("");
    }
}
