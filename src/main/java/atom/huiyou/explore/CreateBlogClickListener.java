/*
 * Opens CreateBlogActivity for a result under request code 1, the same code BlogItemClickListener
 * uses, with a top-edge transition.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;

class CreateBlogClickListener implements View.OnClickListener
{
    final BlogListActivity activity;
    CreateBlogClickListener(BlogListActivity activity){
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.startActivityForResult(new Intent(activity, CreateBlogActivity.class), 1);
        activity.overridePendingTransition(R.anim.top_in, R.anim.top_out);
    }
}
