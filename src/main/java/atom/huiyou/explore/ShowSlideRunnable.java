/*
 * Runs on the UI thread after AutoHideRunnable's delay and slides the create view up from one
 * view-height below its place, over 500 ms. It acts only if refreshing is still true, meaning the
 * finger was lifted and not pressed again since. It clears the flag so the slide runs once.
 */
package atom.huiyou.explore;

import android.view.View;
import android.view.animation.TranslateAnimation;

class ShowSlideRunnable implements Runnable
{
    final AutoHideRunnable task;
    ShowSlideRunnable(AutoHideRunnable task){
        this.task = task;
    }

    public void run()
    {
        if (task.activity.refreshing)
        {
            task.activity.refreshing = false;
            task.activity.createView.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0F
            );
            animation.setDuration(500);
            task.activity.createView.startAnimation(animation);
        }
    }
}
