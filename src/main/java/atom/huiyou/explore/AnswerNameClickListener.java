/*
 * Click handler for the question row's user name. Like the face handler, it passes the answer's
 * uttererId and the owning screen's context to TimeUtil.openUserPage.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

class AnswerNameClickListener implements View.OnClickListener
{
    private final AnswerItem answer;
    final AnswerListAdapter owner;

    AnswerNameClickListener(AnswerListAdapter answerListAdapter,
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
