/*
 * Handles a load-more reply for the home activity. On code 200 the articles array goes to
 * showArticles, and other codes show a toast. clearState runs on every outcome, whether success,
 * an error code, a parse exception or a network failure.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleLoadMoreCallback extends ResultHandler {
	final HomeMainActicity activity;

	ArticleLoadMoreCallback(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject object = new JSONObject(data);
			int errorcode = object.getInt("errorcode");

			switch (errorcode) {
			case 200:
				JSONArray array = object.getJSONArray("articles");
				activity.showArticles(array);
				break;
			case 300:
				Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
			activity.clearState();
		} catch (Exception e) {
			Toast.makeText(activity, "数据解析异常", Toast.LENGTH_SHORT).show();
			activity.clearState();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailuer(String data) {
		Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
		activity.clearState();
	}
}
