/*
 * Marks loading while the slide animation it is attached to runs, and makes the create view
 * invisible when that animation ends. BlogListTouchListener reads loading to decide whether a
 * release reloads.
 */
package atom.huiyou.explore;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener
{
    final BlogListActivity activity;
    SlideAnimationListener(BlogListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.loading = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.createView.setVisibility(View.INVISIBLE);
        this.activity.loading = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
