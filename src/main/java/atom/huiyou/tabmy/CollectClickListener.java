package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;

/**
 * Click handler for one row's collect control; position is fixed at construction, so it indexes
 * items as they were when the row was bound.
 */
class CollectClickListener implements View.OnClickListener {
    private final int position;
    final PraiseListAdapter outer;

    CollectClickListener(PraiseListAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    public void onClick(View v) {
        if (AndroidUtils.isNetworkAvailable(this.outer.activity)) {
            Post localPost = (Post)this.outer.activity.items.get(this.position);
            // Toggle the collected flag locally before telling the server
            if ("1".equals(localPost.getCategory()))
                localPost.setCategory("");
            else
                localPost.setCategory("1");
            // The article id sent to the server is the post's token.
            String llStr = "http://203.0.113.10/api.php?action=collect&articleid="
                    + ((Post)this.outer.activity.items.get(this.position)).getToken();
            // Redraws the list right after the local toggle, so the new collected state shows
            // before the server answers; the request result never reverts it.
            this.outer.activity.collectAdapter.notifyDataSetChanged();
            new HttpRequester(this.outer.activity).postUrl(llStr, new CollectCallback(this));
        }
    }
}
