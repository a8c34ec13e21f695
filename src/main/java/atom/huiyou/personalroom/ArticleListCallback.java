/*
 * Handles the server reply for a page of article cards. It stops the list's refresh and load-more
 * indicators and hides the loading view, then parses the JSON. On errorcode 200 with a non-empty
 * articles array, it copies each article into a string map under the keys ArticleCardAdapter
 * reads, appends the maps to the activity's itemMaps and notifies the card adapter.
 */
package atom.huiyou.personalroom;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class ArticleListCallback extends ResultHandler{
	
	final PersonalRoomActivity activity;
	
	ArticleListCallback(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFailuer(String strMsg) {
		activity.cardLoading.setVisibility(View.GONE);
		activity.cardListView.stopRefresh();
		activity.cardListView.stopLoadMore();
	}

	@Override
	public void onSuccess(String returnData) {
		activity.cardListView.stopRefresh();
		activity.cardListView.stopLoadMore();
		activity.cardListView.setRefreshTime(TimeUtil
				.getCurrentTime());
		activity.cardLoading.setVisibility(View.GONE);
		try {
			JSONObject jsonObject = new JSONObject(
					returnData);
			int errorCode = jsonObject.getInt("errorcode");
			switch (errorCode) {
			case 200:
				JSONArray jsonArray = jsonObject
						.getJSONArray("articles");
				if (jsonArray.length() != 0) {
					// Page 1 is a fresh load, so old cards are dropped before appending; later
					// pages add to what is already shown.
					if (activity.cardPage == 1) {
						activity.itemMaps.clear();
					}
					// A page of 10 or more articles keeps load-more enabled; for example, 7
					// articles disables it.
					if (jsonArray.length() >= 10) {
						activity.cardListView
								.setPullLoadEnable(true);
					} else {
						activity.cardListView
								.setPullLoadEnable(false);
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject obj = (JSONObject) jsonArray
								.get(i);
						// Server keys are renamed here (articleid becomes cardId, utterer becomes
						// userName); the delete flow later reads cardId from this map.
						map.put("cardId",
								obj.getString("articleid"));
						map.put("userName",
								obj.getString("utterer"));
						map.put("title", obj.getString("title"));
						map.put("content",
								obj.getString("content"));
						map.put("time", obj.getString("time"));
						map.put("praise",
								obj.getString("praise"));
						map.put("discussCount",
								obj.getString("discussCount"));
						map.put("imgs", obj.getString("imgs"));
						map.put("ispraised",
								obj.getString("ispraised"));

						activity.itemMaps.add(map);
					}
					activity.cardAdapter.notifyDataSetChanged();
				}
				break;
			default:
				Toast.makeText(activity, "联网错误.请检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			// A malformed reply or a missing key lands here and shows a toast; maps added before
			// the failing article stay in itemMaps, and no notify is sent.
			Toast.makeText(activity, "没有数据", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}
	

}
