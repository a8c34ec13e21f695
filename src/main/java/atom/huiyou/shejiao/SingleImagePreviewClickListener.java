/*
 * Opens LookImageActivity for a single picture, passing the picture string under "pic". It always
 * sends "current" as 0 and "sum" as 1, describing a set of one image.
 */
package atom.huiyou.shejiao;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class SingleImagePreviewClickListener implements View.OnClickListener
{
    private final String picUrl;
    final DetailContentActivity activity;

    SingleImagePreviewClickListener(DetailContentActivity activity, String s)
    {
        this.activity = activity;
        this.picUrl = s;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity,LookImageActivity.class);
        intent.putExtra("pic", picUrl);
        intent.putExtra("current", 0);
        intent.putExtra("sum",1);
        activity.startActivity(intent);
    }
}
