/*
 * Pull handler for the praised-HuiYu list: load-more raises page before loading, and refresh
 * resets page to 1 before loading.
 */
package atom.huiyou.tabmy;

import atom.huiyou.xlistview.XListViewListener;

class PraiseHuiYuRefreshListener implements XListViewListener{
	
	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuRefreshListener(MyPraiseHuiYuActivity activity){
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
