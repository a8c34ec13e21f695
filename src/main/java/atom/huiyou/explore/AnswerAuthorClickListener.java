/*
 * Click handler for the question row's author face. It opens the user page for the answer's
 * uttererId through TimeUtil.openUserPage, using the context of the adapter's owning screen.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

class AnswerAuthorClickListener implements View.OnClickListener
{
    private final AnswerItem answer;
    final AnswerListAdapter owner;

    AnswerAuthorClickListener(AnswerListAdapter answerListAdapter,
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
