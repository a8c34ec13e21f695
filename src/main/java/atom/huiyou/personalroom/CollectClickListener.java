/*
 * Toggles a feed post's collected flag on tap. When a network is available, it flips category
 * between "1" and "" in huiYuList, refreshes huiYuAdapter, then posts a collect request carrying
 * the post's token.
 */
package atom.huiyou.personalroom;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;

class CollectClickListener implements View.OnClickListener {

	final StatusAdapter adapter;
	private final int position;

	CollectClickListener(StatusAdapter statusAdapter, int position) {
		this.adapter = statusAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!AndroidUtils.isNetworkAvailable(adapter.activity)) {
			return;
		}
		Post post = adapter.activity.huiYuList.get(position);
		if ("1".equals(post.getCategory())) {
			post.setCategory("");
		}
		else {
			post.setCategory("1");
		}
		// The refresh runs before the request is sent, so the icon changes before any reply
		// arrives.
		adapter.activity.huiYuAdapter.notifyDataSetChanged();
		String url = "http://203.0.113.10/api.php?action=collect&articleid=" + adapter.activity.huiYuList.get(position).getToken();
		HttpRequester requester = new HttpRequester(adapter.activity);
		requester.postUrl(url, new CollectResponseHandler(this));
	}	
}
