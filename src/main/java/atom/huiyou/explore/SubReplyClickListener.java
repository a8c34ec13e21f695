/*
 * Opens the reply box aimed at the author of a sub-reply. Like AnswerReplyClickListener, it sets
 * counter to 2, shows and clears the input, hides expressions, sets the hint, shows the keyboard
 * and records position and replyTo. It also stores the author's uttererId and sets replyPending,
 * which AnswerReplyClickListener leaves untouched.
 */
package atom.huiyou.explore;

import android.view.View;

class SubReplyClickListener implements View.OnClickListener
{
    final AnswerListAdapter owner;
    private final String userName;
    private final String uttererId;
    private final int position;

    SubReplyClickListener(AnswerListAdapter answerListAdapter, String name,
            String id, int i)
    {
        owner = answerListAdapter;
        userName = name;
        uttererId = id;
        position = i;
    }

    @Override
    public void onClick(View v)
    {
        owner.owner.counter = 2;
        owner.owner.userDiscussLayout.setVisibility(View.VISIBLE);
        owner.owner.userDiscussEdit.setText("");
        owner.owner.expressionLayout.setVisibility(View.GONE);
        owner.owner.userDiscussEdit.setHint("回复 " + userName);
        owner.owner.showSoftInput();
        owner.owner.position = position;
        owner.owner.replyTo = userName;
        owner.owner.replyUttererId = uttererId;
        owner.owner.replyPending = true;
    }
}
