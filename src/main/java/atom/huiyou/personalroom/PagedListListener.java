/*
 * Listener for the card list. Refresh resets cardPage to 1 and load-more adds one to it, and both
 * then call loadCards with a new HttpRequester.
 */
package atom.huiyou.personalroom;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class PagedListListener implements XListViewListener {
	final PersonalRoomActivity activity;

	PagedListListener(PersonalRoomActivity activity2) {
		activity=activity2;
	}

	@Override
	public void onRefresh() {
		activity.cardPage=1;
		activity.loadCards(new HttpRequester(activity));
	}

	@Override
	public void onLoadMore() {
		activity.cardPage = activity.cardPage + 1;
		activity.loadCards(new HttpRequester(activity));
	}
}
