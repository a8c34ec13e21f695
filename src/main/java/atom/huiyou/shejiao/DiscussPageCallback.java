/*
 * Takes the reply to a discussion page request, appends its discuss entries to the article's
 * remark JSON array, then saves and redisplays the result. When the page is empty, it hides the
 * trigger view instead.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiscussPageCallback extends ResultHandler
{
    final LoadDiscussClickListener parent;
    private final TextView view;

    DiscussPageCallback(LoadDiscussClickListener loadDiscussClicklistener, TextView textview)
    {
        super();
        parent = loadDiscussClicklistener;
        view = textview;
    }

    /**
     * A failed request only shows a toast and leaves retweetPage unchanged, so the next click asks
     * for the same page again.
     */
    public void onFailuer(String s)
    {
        Toast.makeText(parent.activity, "\u52A0\u8F7D\u5931\u8D25", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String content)
    {
        int i;
        try
        {
            // retweetPage is advanced before any parsing, so even an empty page or a malformed
            // reply moves the counter on. LoadDiscussClickListener sends retweetPage + 1.
            parent.activity.retweetPage = parent.activity.retweetPage + 1;
            JSONArray discussArray = new JSONArray(parent.activity.articleInfo.getRemark());
            JSONObject jsonObj = new JSONObject(content);
            // The reply must be an object holding an "article" object with a "discuss" array. A
            // missing key throws JSONException, which the catch below handles.
            jsonObj = jsonObj.getJSONObject("article");
            JSONArray newItems = jsonObj.getJSONArray("discuss");
            if (newItems.length() > 0)
            {
                for (i = 0; i < newItems.length(); i++)
                {
                    discussArray.put(newItems.getJSONObject(i));
                }

                parent.activity.articleInfo.setRemark(discussArray.toString());
                parent.activity.showDiscussions(discussArray);
                return;
            }
        }

        catch(JSONException e)
        {
            // Parse errors are only logged and return early, leaving the remark unchanged and the
            // trigger view visible.
            e.printStackTrace();
            return;
        }
        // Reached only when the discuss array is empty: the TextView the listener was built with
        // is hidden and a toast is shown.
        view.setVisibility(View.GONE);
        Toast.makeText(parent.activity, "\u6CA1\u6709\u65B0\u7684\u6570\u636E", Toast.LENGTH_SHORT).show();
    }
}
