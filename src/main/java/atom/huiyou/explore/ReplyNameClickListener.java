/*
 * Click handler on the user name of each answer row after the first, opening the author's user
 * page from uttererId and the owning screen's context.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

class ReplyNameClickListener implements View.OnClickListener
{
    private final AnswerItem answer;
    final AnswerListAdapter owner;

    ReplyNameClickListener(AnswerListAdapter answerListAdapter,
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
