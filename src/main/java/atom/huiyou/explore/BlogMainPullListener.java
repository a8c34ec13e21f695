package atom.huiyou.explore;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

/**
 * Issues refresh and load-more requests for a blog's cards against the api.php endpoint.
 */
class BlogMainPullListener implements XListViewListener {

	final BlogMainActivity activity;
	BlogMainPullListener(BlogMainActivity act){
		activity = act;
	}
	public void onRefresh() {
		// Refresh always asks for page 1 and leaves activity.page to be reset by the callback on
		// success.
		String url = "http://203.0.113.10/api.php?action=blogcard&blogid=" + activity.blogId+"&page=1";
		new HttpRequester(activity).postUrl(url, new BlogMainRefreshCallback(this));
	}

	public void onLoadMore() {
		// The page number is bumped before the request; the callback rolls it back if the request
		// fails.
		activity.page++;
    	String url = "http://203.0.113.10/api.php?action=blogcard&blogid=" + activity.blogId+"&page=" + activity.page;
		new HttpRequester(activity).postUrl(url, new BlogMainLoadMoreCallback(this));
	}

}
