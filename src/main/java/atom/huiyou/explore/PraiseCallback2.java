/*
 * Applies a successful praise request to one answer row. It flips the answer's praised flag
 * between "1" and empty, swaps the icon and moves the count by one, keeping the model and views in
 * step. The response body is not read.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.model.AnswerItem;
import atom.huiyou.http.ResultHandler;

class PraiseCallback2 extends ResultHandler
{
    final PraiseClickListener3 owner;
    private final AnswerItem answer;
    private final ImageView image;
    private final TextView text;

    PraiseCallback2(PraiseClickListener3 praiseClickListener3,
            AnswerItem model, ImageView image, TextView text)
    {
        owner = praiseClickListener3;
        answer = model;
        this.image = image;
        this.text = text;
    }

    @Override
    public void onSuccess(String response)
    {
        // Toggle the praise state and adjust the shown count
        if ("1".equals(answer.praised))
        {
            // An empty string, not "0", marks the not-praised state, which matches the adapter's
            // check for "1".
            answer.praised = "";
            image.setImageResource(R.drawable.praise_normal);
            // With a praiseCount of "5", unpraising stores and shows "4"; the other branch gives
            // "6".
            String count = 
                    (Integer.valueOf(answer.praiseCount) - 1) + "";
            answer.praiseCount = count;
            text.setText(count);
        }
        else
        {
            answer.praised = "1";
            image.setImageResource(R.drawable.praised);
            String count = 
                    (Integer.valueOf(answer.praiseCount) + 1) + "";
            answer.praiseCount = count;
            text.setText(count);
        }
    }
}
