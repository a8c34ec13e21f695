/*
 * Click handler that fetches one article by id from the server and passes the reply to
 * ArticleFetchCallback, which opens it.
 */
package atom.huiyou.personalroom;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;

class ArticleOpenClickListener implements View.OnClickListener {
	private final String articleId;
	final StatusAdapter adapter;

	ArticleOpenClickListener(StatusAdapter adapter, String articleId) {
		this.adapter = adapter;
		this.articleId = articleId;
	}

	@Override
	public void onClick(View v) {
		// With no network it returns silently before the loader is shown, so there is nothing to
		// hide.
		if (!AndroidUtils.isNetworkAvailable(adapter.context))
			return;
		adapter.activity.huiYuLoading.setVisibility(View.VISIBLE);
		HttpRequester requester = new HttpRequester(adapter.context);
		// The article id is appended to the query string without encoding.
		String url = "http://203.0.113.1/api.php/api.php?action=anarticle&articleid="
				+ articleId;
		requester.postUrl(url, new ArticleFetchCallback(this));

	}
}
