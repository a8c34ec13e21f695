/*
 * Handles the praised-HuiYu list response. It stops both list indicators and stamps the refresh
 * time, then passes the articles array to MyPraiseHuiYuActivity.deliverItems when errorcode is
 * 200. Code 300 and any other code only show a toast, and any exception while parsing is caught
 * with a toast.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class PraiseHuiYuListCallback extends ResultHandler{

	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuListCallback(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		// The indicators stop before parsing, so they end even when the body fails to parse.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
		try {
			JSONObject jsonObject = new JSONObject(result);
			switch (jsonObject.getInt("errorcode")) {
				case 200:
					JSONArray jsonArray = jsonObject.getJSONArray("articles");
					// Adding items and any page-1 clearing are left to the activity.
					MyPraiseHuiYuActivity.deliverItems(activity, jsonArray);
					break;
				// 300 is the only code besides 200 that gets its own message.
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
	
	/**
	 * Only shows a toast and stops the indicators; page is left as it is.
	 */
	@Override
	public void onFailuer(String content) {
		Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

}
