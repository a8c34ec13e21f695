package atom.huiyou.explore;

import android.view.View;

/**
 * Opens the reply bar addressed to the author of a sub-reply in a discussion thread.
 */
class SubReplyClickListener implements View.OnClickListener
{
    final AnswerListAdapter owner;
    private final String userName;
    private final int position;

    SubReplyClickListener(AnswerListAdapter answerListAdapter, String name,
            int i)
    {
        owner = answerListAdapter;
        userName = name;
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
        // Only a reply to a sub-reply sets replyPending; AnswerReplyClickListener leaves it as it
        // was.
        owner.owner.replyPending = true;
    }
}
