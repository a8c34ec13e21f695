/*
 * Updates the activity's question list after a fetch. It hides the question loading view, stops
 * that list's indicators and stamps its refresh time. On errorcode "200" it hands the articles
 * array to the activity's loadArticles.
 */
package atom.huiyou.personalroom;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class ArticleRefreshCallback extends ResultHandler{
	
	final PersonalRoomActivity activity;
	
	ArticleRefreshCallback(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFailuer(String strMsg) {
		activity.questionListView.stopRefresh();
		activity.questionListView.stopLoadMore();
		activity.questionLoading.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String returnData) {
		activity.questionLoading.setVisibility(View.GONE);
		activity.questionListView.stopRefresh();
		activity.questionListView.stopLoadMore();
		activity.questionListView.setRefreshTime(TimeUtil
				.getCurrentTime());
		try {
			JSONObject jsonObject = new JSONObject(
					returnData);
			// The code is read as a string and compared to "200"; getString also converts a
			// numeric 200 in the JSON, so both forms match.
			String errorCode = jsonObject.getString("errorcode");
			if ("200".equals(errorCode)) {
				JSONArray articles = jsonObject
						.getJSONArray("articles");
				activity.loadArticles(articles);
			}
		} catch (Exception e) {
			// Parse errors and anything thrown by loadArticles are only logged, and the user sees
			// no message.
			e.printStackTrace();
		}

	}
}
