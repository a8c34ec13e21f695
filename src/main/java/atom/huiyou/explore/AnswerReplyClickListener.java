/*
 * Opens the reply box for a tapped answer. It shows and clears the discussion input, hides the
 * expression panel and sets a hint naming the answer's author. It then shows the keyboard and
 * records the row position and reply target on the owning screen.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;

class AnswerReplyClickListener implements View.OnClickListener
{
    private final AnswerItem answer;
    final AnswerListAdapter owner;
    private final int position;

    AnswerReplyClickListener(AnswerListAdapter answerListAdapter,
            AnswerItem model, int i)
    {
        owner = answerListAdapter;
        answer = model;
        position = i;
    }

    @Override
    public void onClick(View v)
    {
        owner.owner.counter = 2;
        owner.owner.userDiscussLayout.setVisibility(View.VISIBLE);
        owner.owner.userDiscussEdit.setText("");
        owner.owner.expressionLayout.setVisibility(View.GONE);
        owner.owner.userDiscussEdit.setHint("回复 " + answer.utterer);
        owner.owner.showSoftInput();
        owner.owner.position = position;
        owner.owner.replyTo = answer.utterer;
    }
}
