/*
 * Handles a pull-to-refresh reply. Before parsing, it ends the refresh indicator, calls
 * clearState, resets paging to page 1 and stamps the refresh time. On code 200 it shows the
 * articles and scrolls back to the first row.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleRefreshCallback extends ResultHandler {
	final HomeMainActicity activity;

	ArticleRefreshCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailuer(String data) {
		activity.articleListView.stopRefresh();
		activity.clearState();
	}

	@Override
	public void onSuccess(String data) {
		activity.clearState();
		activity.articleListView.stopRefresh();
		// The page resets even when the body later fails to parse or carries an error code.
		activity.currentPage = 1;// 重置当前页面
		activity.articleListView.setRefreshTime(TimeUtil.getCurrentTime());
		try {
			JSONObject object = new JSONObject(data);
			int errorcode = object.getInt("errorcode");

			switch (errorcode) {
			case 200:
				JSONArray array = object.getJSONArray("articles");
				activity.showArticles(array);
				activity.articleListView.setSelection(0);
				break;
			case 300:
				Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			Toast.makeText(activity, "数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
