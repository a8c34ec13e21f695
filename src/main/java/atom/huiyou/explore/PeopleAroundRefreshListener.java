/*
 * Pull-to-refresh and load-more for PeopleAroundActivity, reusing the location URL that
 * LocationReceiver stored in placeholderText; refresh resets pageIndex to 1 and load-more posts
 * the next page number.
 */
package atom.huiyou.explore;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class PeopleAroundRefreshListener implements XListViewListener {

	final PeopleAroundActivity activity;

	PeopleAroundRefreshListener(PeopleAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		HttpRequester httpRequester = new HttpRequester(activity);
		activity.pageIndex += 1;
		httpRequester.postUrl(activity.placeholderText + "&page=" + activity.pageIndex, activity.loadCallback);
	}

	@Override
	public void onRefresh() {
		// Refresh does nothing until a location fix has produced the URL.
		if (activity.placeholderText != null) {
			activity.pageIndex = 1;
			HttpRequester httpRequester = new HttpRequester(activity);
			httpRequester.postUrl(activity.placeholderText, activity.loadCallback);
		}
	}
}
