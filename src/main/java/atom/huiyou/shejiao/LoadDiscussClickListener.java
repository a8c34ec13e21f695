/*
 * Click handler that posts a request for the next discussion page of the current article, keyed by
 * the article token, and hands the reply to DiscussPageCallback.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.TextView;

import atom.huiyou.http.HttpRequester;

class LoadDiscussClickListener implements View.OnClickListener
{
    private final TextView view;
    final DetailContentActivity activity;


    LoadDiscussClickListener(DetailContentActivity activity, TextView textview)
    {
        this.activity = activity;
        this.view = textview;
    }

    public void onClick(View view)
    {
        HttpRequester task = new HttpRequester(activity.activityContext);
        // Sends page retweetPage + 1, and DiscussPageCallback advances retweetPage only when a
        // reply arrives, so clicks made before then request the same page. The callback gets the
        // constructor's TextView, not the clicked view.
        task.postUrl((new StringBuilder("http://203.0.113.10/api.php?action=anarticle&articleid="))
                .append(activity.articleInfo.getToken())
                .append("&page=")
                .append(activity.retweetPage + 1).toString(), new DiscussPageCallback(this, this.view));
    }
}
