/*
 * Opens LookImageActivity for a picture shown alone, passing its URL as pic with current 0 and sum
 * 1. These are the same extras that ImageViewClickListener sends for pictures in a set.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class SingleImageClickListener2 implements View.OnClickListener
{
    private final String picUrl;
    final QuestionListItemDetail2 owner;

    SingleImageClickListener2(QuestionListItemDetail2 questionListItemDetail2,
            String string)
    {
        owner = questionListItemDetail2;
        picUrl = string;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(owner.context, LookImageActivity.class);
        intent.putExtra("pic", picUrl);
        intent.putExtra("current", 0);
        intent.putExtra("sum", 1);
        owner.context.startActivity(intent);
    }
}
