/*
 * Pull-to-refresh and load-more handler for the question list. Refresh resets questionPage to 1
 * and load-more adds one to it, and each then reloads through loadQuestions with a new
 * HttpRequester.
 */
package atom.huiyou.personalroom;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class CountedListListener implements XListViewListener {
	final PersonalRoomActivity activity;

	CountedListListener(PersonalRoomActivity activity2) {
		activity=activity2;
	}

	@Override
	public void onRefresh() {
		activity.questionPage = 1;
		activity.loadQuestions(new HttpRequester(activity));
	}

	@Override
	public void onLoadMore() {
		activity.questionPage = activity.questionPage + 1;
		activity.loadQuestions(new HttpRequester(activity));
	}
}
