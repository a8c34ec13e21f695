/*
 * Listener for the article list. Load-more adds one to articlePage and refresh resets it to 1, and
 * each then requests articles with a new HttpRequester.
 */
package atom.huiyou.personalroom;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class LoadMoreRefreshListener implements XListViewListener {
	final PersonalRoomActivity activity;

	LoadMoreRefreshListener(PersonalRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request is made, so it stays raised whatever the
		// reply is.
		activity.articlePage = activity.articlePage + 1;
		activity.requestArticles(new HttpRequester(activity));
	}

	@Override
	public void onRefresh() {
		activity.articlePage = 1;
		activity.requestArticles(new HttpRequester(activity));
	}
}
