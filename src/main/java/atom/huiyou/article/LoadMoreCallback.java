/*
 * Handles the server reply to a request for more comments on one post. The returned comments are
 * appended to the JSON array the post keeps in its remark string, and the activity's article list
 * is refreshed. The post's viewType acts as the page counter that LoadMoreClickListener turns into
 * the next page number.
 */
package atom.huiyou.article;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.model.Post;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback extends ResultHandler {
    final LoadMoreClickListener parent;
    private final Post item;
    private final HomeMainActicity activity;
    private final TextView footerView;

    LoadMoreCallback(LoadMoreClickListener p, Post post, HomeMainActicity hc, TextView fv) {
        this.parent = p;
        this.item = post;
        this.activity = hc;
        this.footerView = fv;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // This is incremented before any parsing, so the counter advances even when the reply
            // is empty or the JSON fails. On a transport failure onFailuer leaves it alone, so the
            // next click asks for the same page. Example: with viewType 1, a remark holding 3
            // comments and a reply with 2, the remark ends up holding 5 and viewType becomes 2, so
            // the next request asks for page 3.
            item.viewType++;
            JSONArray currentDiss = new JSONArray(item.getRemark());

            JSONObject data = new JSONObject(response);
            // The reply must have the form {"article":{"discuss":[...]}}; any other shape throws
            // JSONException and leaves the remark unchanged.
            JSONArray discuss = data.getJSONObject("article").getJSONArray("discuss");
            if (discuss.length() > 0) {//is have data
                for (int i = 0; i < discuss.length(); i++) {
                    currentDiss.put(discuss.getJSONObject(i));
                }
                item.setRemark(currentDiss.toString());
                this.activity.articleAdapter.notifyDataSetChanged();
            } else {
                // An empty page hides the footer view and reports that no new data came back.
                this.footerView.setVisibility(View.GONE);
                Toast.makeText(this.parent.adapter.context, "没有新的数据", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailuer(String message) {
        Toast.makeText(this.parent.adapter.context, "加载失败", Toast.LENGTH_SHORT).show();
    }
}
