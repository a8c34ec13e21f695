/*
 * Sends a praise request for an answer identified by its discussId. It hands the row's icon and
 * count views to PraiseCallback2, which toggles them after success.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.model.AnswerItem;
import atom.huiyou.http.HttpRequester;

class PraiseClickListener3 implements View.OnClickListener
{
    private final AnswerItem answer;
    final AnswerListAdapter owner;
    private final ImageView praiseImage;
    private final TextView praiseText;

    PraiseClickListener3(AnswerListAdapter answerListAdapter,
            AnswerItem model, ImageView image, TextView text)
    {
        owner = answerListAdapter;
        answer = model;
        praiseImage = image;
        praiseText = text;
    }

    @Override
    public void onClick(View v)
    {
        HttpRequester hr = new HttpRequester(owner.owner);
        // The request is the same whether or not the answer is already praised; no code here
        // changes the icon or count until the reply arrives.
        hr.postUrl("http://203.0.113.10/api.php?action=praise&answerid="
                + answer.discussId, new PraiseCallback2(this,
                answer, praiseImage, praiseText));
    }
}
