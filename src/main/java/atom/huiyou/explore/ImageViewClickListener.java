/*
 * Opens LookImageActivity for one picture among several, passing its URL as pic, its index as
 * current and the picture count as sum.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ImageViewClickListener implements View.OnClickListener
{
    private final String picUrl;
    private final int index;
    private final int total;
    final QuestionListItemDetail2 owner;

    ImageViewClickListener(QuestionListItemDetail2 questionListItemDetail2,
            String string, int i, int size)
    {
        owner = questionListItemDetail2;
        picUrl = string;
        index = i;
        total = size;
    }

    @Override
    public void onClick(View v)
    {
        // The intent is started from the owner's context; for a lone picture,
        // SingleImageClickListener2 sends current 0 with sum 1.
        Intent intent = new Intent(owner.context, LookImageActivity.class);
        intent.putExtra("pic", picUrl);
        intent.putExtra("current", index);
        intent.putExtra("sum", total);
        owner.context.startActivity(intent);
    }
}
