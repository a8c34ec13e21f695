/*
 * Handles a load-more response for the page the pull listener has already advanced. Failure steps
 * activity.page back, and success appends the parsed article maps to activity.cards and redraws.
 * The footer spinner is stopped on both paths, and this callback never changes whether load-more
 * is enabled.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class BlogMainLoadMoreCallback extends ResultHandler{
	final BlogMainPullListener listener;

	BlogMainLoadMoreCallback(BlogMainPullListener lis){
		listener = lis;
	}
	public void onFailuer(String result) {
		// The page that failed is asked again by the next load-more.
		listener.activity.page--;
		listener.activity.listView.stopLoadMore();
	}

	public void onSuccess(String result) {
			// The spinner is stopped first so it ends even when the JSON below throws or the
			// errorcode is not 200.
			listener.activity.listView.stopLoadMore();
			try {
				JSONObject obj = new JSONObject(result);
				switch (obj.getInt("errorcode")) {
					case 200:
						JSONArray array = obj.getJSONArray("articles");
						// An empty page leaves activity.page at the advanced value and only shows
						// a no-posts toast.
						if (array.length() == 0) {
							Toast.makeText(listener.activity , "暂无帖子", Toast.LENGTH_SHORT).show();
						} else {
							// Entries are appended in server order after the existing cards; a
							// missing field throws JSONException, which ends the loop and shows
							// the no-data toast.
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
