/*
 * Opens LookImageActivity for one image of a set. It passes the picture string, its position and
 * the set size as the "pic", "current" and "sum" extras.
 */
package atom.huiyou.shejiao;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ImageSetPreviewClickListener implements View.OnClickListener
{
    private final int index;
    private final String picUrl;
    private final int total;
    final DetailContentActivity activity;

    /**
     * s is the picture string, i its index within the set, and j the total number of images in the
     * set.
     */
    ImageSetPreviewClickListener(DetailContentActivity activity, String s, int i, int j)
    {
        this.activity = activity;
        this.picUrl = s;
        this.index = i;
        this.total = j;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity,LookImageActivity.class);
        intent.putExtra("pic", picUrl);
        intent.putExtra("current", index);
        intent.putExtra("sum",total);
        activity.startActivity(intent);
    }
}
