package atom.huiyou.explore;

import atom.huiyou.xlistview.XListViewListener;

/**
 * Pull listener for the activity detail list; the page counter lives on the activity.
 */
class ActivityDetailPullListener implements XListViewListener{
	final ActivityDetailActivity activity;
	ActivityDetailPullListener(ActivityDetailActivity act){
		activity = act;
	}
	public void onRefresh() {
		// Refresh restarts paging at 1 before reloading, and true tells loadDiscuss this is a
		// refresh.
		activity.discussPage = 1;
		activity.loadDiscuss(true);
	}
	public void onLoadMore() {
		activity.discussPage++;
		activity.loadDiscuss(false);
	}

}
