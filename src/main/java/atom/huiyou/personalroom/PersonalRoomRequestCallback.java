/*
 * Handles the reply to the article list request. It ends the list's refresh and load-more states
 * and hides the loader, then on errorcode 200 passes the articles array to loadHuiYuList.
 */
package atom.huiyou.personalroom;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class PersonalRoomRequestCallback extends ResultHandler {

	final PersonalRoomActivity activity;

	PersonalRoomRequestCallback(PersonalRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailuer(String errorMsg) {
		// On network failure the refresh time is left unchanged; only an actual response updates
		// it.
		activity.huiYuLoading.setVisibility(View.GONE);
		activity.huiYuListView.stopRefresh();
		activity.huiYuListView.stopLoadMore();

	}

	@Override
	public void onSuccess(String msg) {
		// The refresh and load-more states are stopped before parsing, so they end even when
		// parsing throws.
		activity.huiYuListView.stopRefresh();
		activity.huiYuListView.stopLoadMore();
		activity.huiYuListView.setRefreshTime(TimeUtil.getCurrentTime());
		activity.huiYuLoading.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject(msg);
			int code = json.getInt("errorcode");
			switch (code) {
			case 200:
				JSONArray jsonArray = json.getJSONArray("articles");
				activity.loadHuiYuList(jsonArray);
				break;
			// Code 300 and every other code leave the list untouched and only show a toast.
			case 300:
				Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
}
