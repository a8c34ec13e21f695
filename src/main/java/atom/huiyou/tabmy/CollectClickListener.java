/*
 * Handles a tap on a row's collect control for both the praised list and the collected list. It
 * flips the row's Post category between "1" and empty and refreshes that list's adapter so the row
 * redraws at once. It then posts the change with the post's token as articleid, and
 * CollectCallback only shows a toast.
 */
package atom.huiyou.tabmy;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;

import java.util.List;

class CollectClickListener implements View.OnClickListener {
    private final int position;
    final Activity activity;
    private final List items;
    private final BaseAdapter adapter;

    // 赞过的会语列表与收藏的会语列表共用
    CollectClickListener(PraiseListAdapter adapter, int position) {
        this(adapter.activity, adapter.activity.items, adapter.activity.adapter, position);
    }

    CollectClickListener(CollectListAdapter adapter, int position) {
        this(adapter.activity, adapter.activity.items, adapter.activity.collectAdapter, position);
    }

    private CollectClickListener(Activity activity, List items, BaseAdapter adapter, int position) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // With no network nothing happens: neither the local flag nor the server is changed.
        if (AndroidUtils.isNetworkAvailable(this.activity)) {
            Post post = (Post)this.items.get(this.position);
            // Toggle the collected flag locally before telling the server
            if ("1".equals(post.getCategory()))
                post.setCategory("");
            else
                post.setCategory("1");
            String llStr = "http://203.0.113.10/api.php?action=collect&articleid="
                    + ((Post)this.items.get(this.position)).getToken();
            // The redraw happens before the request is sent, so the list shows the new state
            // whatever the server later answers.
            this.adapter.notifyDataSetChanged();
            new HttpRequester(this.activity).postUrl(llStr, new CollectCallback(this));
        }
    }
}
