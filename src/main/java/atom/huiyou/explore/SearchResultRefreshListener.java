/*
 * Drives paging of the filter-search result list. Pull-to-refresh goes back to page 1 and
 * load-more moves to the next page, each setting page before calling requestSearch on the
 * activity.
 */
package atom.huiyou.explore;

import atom.huiyou.xlistview.XListViewListener;

class SearchResultRefreshListener implements XListViewListener {
        private final SearchFilterResultActivity activity;

        SearchResultRefreshListener(SearchFilterResultActivity activity) {
              this.activity = activity;
           }


            public void onRefresh() {
                activity.page = 1;
                activity.requestSearch();
        	}
       
            public void onLoadMore() {
            	activity.page++;
            	activity.requestSearch();
        	}


}
