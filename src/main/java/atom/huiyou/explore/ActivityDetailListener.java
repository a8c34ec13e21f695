/*
 * Pages a list on ActivityDetailActivity: load-more advances the shared discussPage counter and
 * refresh resets it to 1, and each then calls loadNotify with a refresh flag.
 */
package atom.huiyou.explore;

import atom.huiyou.xlistview.XListViewListener;

class ActivityDetailListener implements XListViewListener {

	final ActivityDetailActivity activity;

	ActivityDetailListener(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.discussPage++;
		activity.loadNotify(false);
	}

	@Override
	public void onRefresh() {
		activity.discussPage = 1;
		activity.loadNotify(true);
	}
}
