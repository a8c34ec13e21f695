/*
 * Handles the first page of cards. On errorcode 200 it parses the articles array into string maps,
 * appends them to activity.cards, sets whether pull-to-load-more is offered and redraws the
 * adapter. Any other errorcode, or a network failure, shows a network-error toast; malformed JSON
 * shows a no-data toast.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class BlogMainLoadCallback extends ResultHandler{
	final BlogMainActivity activity;
	BlogMainLoadCallback(BlogMainActivity act){
		activity = act;
	}
	
	public void onFailuer(String result) {
		Toast.makeText(activity, "联网错误.请检查网络", Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(String result) {
			try {
				JSONObject obj = new JSONObject(result);
				switch (obj.getInt("errorcode")) {
					case 200:
						JSONArray array = obj.getJSONArray("articles");
						if (array.length() == 0) {
							// An empty page turns load-more off and tells the user there are no
							// posts.
							activity.listView.setPullLoadEnable(false);
							Toast.makeText(activity , "暂无帖子", Toast.LENGTH_SHORT).show();
							} else {
								for (int i = 0; i < array.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									// Each field is read with getString, so a missing key throws
									// JSONException, which ends the loop and shows the no-data
									// toast; maps added before it stay in cards.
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
									activity.cards.add(map);
								}
								// Ten or more articles counts as a full page, so more may exist:
								// 10 enables load-more and 7 disables it.
								if (array.length() >= 10) {
									activity.listView.setPullLoadEnable(true);
									} else {
										activity.listView.setPullLoadEnable(false);
									}
								activity.adapter.notifyDataSetChanged();
							}
					break;
					default:
						Toast.makeText(activity, "联网错误.请检查网络", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (JSONException e) {
				Toast.makeText(activity , "没有数据", Toast.LENGTH_SHORT).show();
			}
	}
}
