/*
 * Click handler that fetches one article by id. It returns without making a request when the
 * network is unavailable; otherwise it shows the activity's loading layout and posts the request,
 * leaving ArticleCallback to hide that layout and open the article.
 */
package atom.huiyou.tabmy;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;

/**
 * 查看帖子事件监听
 */
class ArticleClickListener implements View.OnClickListener {
	final PraiseListAdapter adapter;

	private final String articleId;

	ArticleClickListener(final PraiseListAdapter adapter, String articleId) {

		this.adapter = adapter;
		this.articleId = articleId;
	}

	@Override
	public void onClick(View v) {
		if (!AndroidUtils.isNetworkAvailable(adapter.context)) {
			return;
		}

		// The cast requires the adapter to have been built with a MyPraiseHuiYuActivity context.
		MyPraiseHuiYuActivity _activity = (MyPraiseHuiYuActivity) adapter.context;
		_activity.loadingLayout.setVisibility(View.VISIBLE);
		String url = "http://203.0.113.10/api.php/api.php?action=anarticle&articleid=" + articleId;
		new HttpRequester(adapter.context).postUrl(url, new ArticleCallback(this, _activity));
	}

}
