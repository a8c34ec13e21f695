/*
 * XListView listener for a blog card page. A refresh reloads the detail through loadBlogDetail.
 * Load-more requests page + 1 for the card id taken from the launching intent, and
 * LoadMoreCallback receives the reply.
 */
package atom.huiyou.explore;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class LoadMoreListener implements XListViewListener {

	final BlogItemDetailActivity activity;
	
	LoadMoreListener(BlogItemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		String cardId = activity.getIntent().getStringExtra("cardId");
		String url = "http://203.0.113.10/api.php?action=anblogcard&blogcardid=" + cardId + "&page=" + (activity.page + 1);
		new HttpRequester(activity).postUrl(url, new LoadMoreCallback(this));
	}

	@Override
	public void onRefresh() {
		activity.loadBlogDetail();
	}

}
