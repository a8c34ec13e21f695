/*
 * Pages the discussion list on ActivityDetailActivity: load-more raises the shared discussPage and
 * refresh resets it to 1, and each then calls loadDiscuss with a refresh flag.
 */
package atom.huiyou.explore;

import atom.huiyou.xlistview.XListViewListener;

class ActivityDetailPagingListener implements XListViewListener {

	final ActivityDetailActivity activity;

	ActivityDetailPagingListener(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.discussPage++;
		activity.loadDiscuss(false);
	}

	@Override
	public void onRefresh() {
		activity.discussPage = 1;
		activity.loadDiscuss(true);
	}
}
