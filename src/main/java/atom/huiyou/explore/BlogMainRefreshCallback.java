/*
 * Handles a pull-to-refresh response. On success it resets the page counter to 1, stamps the
 * refresh time and stops the header spinner, then replaces activity.cards with the parsed first
 * page. Failure only stops the spinner and leaves page and cards as they were.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class BlogMainRefreshCallback extends ResultHandler{
	final BlogMainPullListener listener;
	BlogMainRefreshCallback(BlogMainPullListener lis){
		listener = lis;
	}
	public void onFailuer(String result) {
		listener.activity.listView.stopRefresh();
	}

	public void onSuccess(String result) {
			// The reset and the spinner stop happen before parsing, so they apply even when the
			// body is malformed or carries a non-200 errorcode.
			listener.activity.page = 1;
			listener.activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
			listener.activity.listView.stopRefresh();
			try {
				JSONObject obj = new JSONObject(result);
				switch (obj.getInt("errorcode")) {
					case 200:
						JSONArray array = obj.getJSONArray("articles");
						// An empty result keeps the old cards on screen instead of clearing them.
						if (array.length() == 0) {
							Toast.makeText(listener.activity , "暂无帖子", Toast.LENGTH_SHORT).show();
						} else {
							// Cards are cleared only once a non-empty array is known; a field
							// missing partway leaves the list holding only the entries parsed so
							// far.
							listener.activity.cards.clear();
							for (int i = 0; i < array.length(); i++) {
								HashMap<String, String> map = new HashMap<String, String>();
								JSONObject jsonObject = (JSONObject)array.get(i);
								map.put("cardId", jsonObject.getString("articleid"));
								map.put("userName", jsonObject.getString("utterer"));
								map.put("title", jsonObject.getString("title"));
								map.put("content", jsonObject.getString("content"));
								map.put("time", jsonObject.getString("time"));
								map.put("praise", jsonObject.getString("praise"));
								map.put("discussCount", jsonObject.getString("discussCount"));
								map.put("imgs", jsonObject.getString("imgs"));
								map.put("ispraised", jsonObject.getString("ispraised"));
								listener.activity.cards.add(map);
							}
							listener.activity.adapter.notifyDataSetChanged();
						}
					break;
					default:
						Toast.makeText(listener.activity, "联网错误.请检查网络", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (JSONException e) {
				Toast.makeText(listener.activity , "没有数据", Toast.LENGTH_SHORT).show();
			}
	}
}
