/*
 * Pull-to-refresh and load-more hooks for HomeMainActicity's list. Refresh is handed to
 * refreshList, and load-more requests the next page.
 */
package atom.huiyou.huiyou;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class HomeListListener implements XListViewListener {

	final HomeMainActicity owner;

	HomeListListener(HomeMainActicity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request and appended as text to currentUrl, so after page 1 the
		// next call asks for page 2.
		owner.currentPage++;
		HttpRequester requester = new HttpRequester(owner);
		requester.postUrl(owner.currentUrl + owner.currentPage,
				new ArticleListCallback(this));
	}

	@Override
	public void onRefresh() {
		owner.refreshList();
	}

}
