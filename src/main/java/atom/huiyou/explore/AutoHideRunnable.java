/*
 * Waits two seconds off the UI thread, then posts a ShowSlideRunnable to the activity's UI thread.
 * If the sleep is interrupted, the stack trace is printed and nothing is posted.
 */
package atom.huiyou.explore;

class AutoHideRunnable implements Runnable
{
    final BlogListActivity activity;
    AutoHideRunnable(BlogListActivity activity){
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            Thread.sleep(2000);
            this.activity.runOnUiThread(new ShowSlideRunnable(this));
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
