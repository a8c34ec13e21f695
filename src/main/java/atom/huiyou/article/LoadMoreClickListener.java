/*
 * When the footer is clicked, requests the next page of comments for the post at a fixed list
 * position and hands the reply to LoadMoreCallback.
 */
package atom.huiyou.article;

import android.view.View;
import android.widget.TextView;

import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.model.Post;
import atom.huiyou.http.HttpRequester;

class LoadMoreClickListener implements View.OnClickListener {
    private final TextView footerView;
    final FeedAdapter adapter;
    private final int position;

    LoadMoreClickListener(FeedAdapter adapter, int position, TextView footer) {
        this.adapter = adapter;
        this.position = position;
        this.footerView = footer;
    }

    @Override
    public void onClick(View view){
        // The adapter's context must be a HomeMainActicity; otherwise the cast throws
        // ClassCastException.
        HomeMainActicity context = (HomeMainActicity) adapter.context;
        Post post = context.articles.get(position);

        HttpRequester requester = new HttpRequester(adapter.context);
        // The page is viewType+1, so a post at viewType 0 asks for page 1. viewType only grows
        // once a reply arrives, so two quick clicks request the same page twice.
        String url = "http://203.0.113.10/api.php?action=anarticle&articleid=" + post.getToken() + "&page=" + (post.viewType + 1);
        requester.postUrl(url, new LoadMoreCallback(this, post, context, footerView));
    }
}
