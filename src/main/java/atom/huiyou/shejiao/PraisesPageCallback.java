/*
 * Appends a page of praise entries from the server to the activity's praiseListJson string, stores
 * the merged array and redraws it through showPraises. When the page is empty, it hides the
 * trigger view.
 */
package atom.huiyou.shejiao;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONException;

class PraisesPageCallback extends ResultHandler
{
    final LoadPraisesClickListener parent;
    private final TextView view;

    PraisesPageCallback(LoadPraisesClickListener loadPraisesClicklistener, TextView textview)
    {
        super();
        parent = loadPraisesClicklistener;
        view = textview;
    }

    /**
     * A failed request only shows a toast and leaves discussPage unchanged, so the same page is
     * requested next time.
     */
    public void onFailuer(String s)
    {
        Toast.makeText(parent.activity, "\u52A0\u8F7D\u5931\u8D25", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String content)
    {
        try
        {
            // praiseListJson is parsed before discussPage is advanced, so if it is not a valid
            // JSON array the counter stays put and nothing changes.
            JSONArray jsonArray = new JSONArray(parent.activity.praiseListJson);
            parent.activity.discussPage=parent.activity.discussPage+1;
            // The reply body itself must be a top-level JSON array. An entry that is not an object
            // throws after the counter has moved, leaving praiseListJson untouched.
            JSONArray newItems = new JSONArray(content);
            if (newItems.length() > 0)
            {
                int i = 0;
                while (i < newItems.length())
                {
                    jsonArray.put(newItems.getJSONObject(i));
                    i++;
                }
                parent.activity.praiseListJson = jsonArray.toString();
                parent.activity.showPraises(parent.activity.praiseListJson);
            } else
            {
                // An empty page hides the constructor's TextView and shows a toast, with the
                // counter already advanced.
                view.setVisibility(View.GONE);
                Toast.makeText(parent.activity, "\u6CA1\u6709\u65B0\u7684\u6570\u636E", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
