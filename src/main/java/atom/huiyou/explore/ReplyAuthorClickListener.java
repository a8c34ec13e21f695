/*
 * Click handler set on the face of each answer row below the question. It opens the answer
 * author's user page by uttererId through TimeUtil.openUserPage.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

class ReplyAuthorClickListener implements View.OnClickListener
{
    private final AnswerItem answer;
    final AnswerListAdapter owner;

    ReplyAuthorClickListener(AnswerListAdapter answerListAdapter,
            AnswerItem model)
    {
        owner = answerListAdapter;
        answer = model;
    }

    @Override
    public void onClick(View v)
    {
        TimeUtil.openUserPage(owner.owner.context, answer.uttererId);
    }
}
