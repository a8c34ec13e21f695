/*
 * Pull handlers for QuestionList's list view: refresh requests page 1 of the current type, and
 * load-more requests the next page, each with its own callback.
 */
package atom.huiyou.explore;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class QuestionListRefreshListener implements XListViewListener {
	final QuestionList list;
	
	QuestionListRefreshListener(QuestionList questionList) {
		this.list = questionList;
	}

	@Override
	public void onRefresh( ) {
		// page is not reset here; QuestionRefreshCallback sets it back to 1 on success.
		String url = "http://203.0.113.10/api.php?action=questions&type="
				+ list.type + "&page=1";
		HttpRequester requester = new HttpRequester( list );
		requester.postUrl( url , new QuestionRefreshCallback( this ) );
	}

	@Override
	public void onLoadMore( ) {
		// page is advanced before the URL is built, for example from 1 to 2, so the request asks
		// for the new page.
		list.page++;
		String url = "http://203.0.113.10/api.php?action=questions&type="
				+ list.type + "&page=" + list.page;
		HttpRequester httpRequester = new HttpRequester( list );
		httpRequester.postUrl( url , new QuestionLoadMoreCallback( this ) );
	}
}
