/*
 * Drives list reloads from touches and shares the refreshing and loading flags with
 * ShowSlideRunnable and SlideAnimationListener.
 */
package atom.huiyou.explore;

import android.view.MotionEvent;
import android.view.View;

class BlogListTouchListener implements View.OnTouchListener
{
    final BlogListActivity activity;
    BlogListTouchListener(BlogListActivity activity){
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            // On press, refreshing is cleared. If the create view is showing and no slide
            // animation is running, it is animated away.
            case MotionEvent.ACTION_DOWN:
                this.activity.refreshing = false;
                if ((this.activity.createView.isShown()) && (! this.activity.loading))
                {
                    this.activity.animateCreate();
                }
                break;
            // On release, refreshing is set. If loading is still true, a slide was underway, so
            // the flag is reset and data loads; otherwise data loads only while the create view is
            // hidden.
            case MotionEvent.ACTION_UP:
                this.activity.refreshing = true;
                if ( this.activity.loading)
                {
                    this.activity.loading = false;
                    this.activity.loadData();
                }
                else if (! this.activity.createView.isShown())
                {
                    this.activity.loadData();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the list, so scrolling and item clicks still work.
        return false;
    }
}
