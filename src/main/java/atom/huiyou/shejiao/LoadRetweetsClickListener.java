/*
 * Click handler that posts a getretweeted request for the article token and the next page. It
 * passes the reply to RetweetsPageCallback along with the TextView from the constructor.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.TextView;

import atom.huiyou.http.HttpRequester;

class LoadRetweetsClickListener implements View.OnClickListener
{
    private final TextView view;
    final DetailContentActivity activity;

    LoadRetweetsClickListener(DetailContentActivity activity, TextView textview)
    {
        this.activity = activity;
        this.view = textview;
    }

    public void onClick(View view)
    {
        // The page number is praisePage + 1, the same field RetweetsPageCallback increments. Both
        // sides must keep using that one field for paging to advance, e.g. praisePage 0 requests
        // page 1, then 2.
        new HttpRequester(activity.activityContext)
                .postUrl((new StringBuilder("http://203.0.113.10/api.php?action=getretweeted&articleid="))
                        .append(activity.articleInfo.getToken())
                        .append("&page=")
                        .append(activity.praisePage + 1).toString(),
                        new RetweetsPageCallback(this, this.view));
    }
}
