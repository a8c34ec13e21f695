/*
 * Handles pull-to-refresh and load-more on the star list by posting to the activity's listUrl,
 * with listCallback handling the reply.
 */
package atom.huiyou.explore;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class StarListRefreshListener implements XListViewListener {
        private final StartListActivity activity;

        StarListRefreshListener(StartListActivity activity) {
              this.activity = activity;
           }
      
            public void onRefresh() {
            	activity.pageNum=1;
            	HttpRequester hr = new HttpRequester(activity);
                hr.postUrl(activity.listUrl, activity.listCallback);

            }
        
            public void onLoadMore() {
                    HttpRequester hr = new HttpRequester(activity);
            		activity.pageNum++;
            		// pageNum is raised first, so after page 1 the request is listUrl + "&page=2".
            		// A refresh resets pageNum to 1 and sends listUrl with no page.
            		String url = activity.listUrl + "&page=" + activity.pageNum;
                    hr.postUrl(url, activity.listCallback);

            	}

}
