/*
 * Pull handler for the praised-card list: load-more raises page before loading, and refresh resets
 * page to 1, so the response replaces the list.
 */
package atom.huiyou.tabmy;

import atom.huiyou.xlistview.XListViewListener;

class PraiseCardRefreshListener implements XListViewListener{

	final MyPraiseCardActivity activity;
	
	PraiseCardRefreshListener(MyPraiseCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadData();
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadData();
	}

}
