/*
 * Turns the praised-card list response into the activity's items and drives the list's refresh
 * state. Both indicators stop first, and then errorcode 200 leads to reading the articles array.
 * An empty array only shows a toast, page 1 clears items before appending, and each article
 * becomes a map of the nine keys the adapter reads. Load-more stays enabled only when ten or more
 * articles arrived.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

/**
 * 获取点赞过的卡片列表的http回调
 */
class PraiseCardResponseCallback extends ResultHandler{

	final MyPraiseCardActivity activity;
	
	PraiseCardResponseCallback(MyPraiseCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Any code other than 200 is reported as a network error, and the page number is left
			// as it is.
			switch (jsonObject.getInt("errorcode")) {
				case 200:
					JSONArray jsonArray = jsonObject.getJSONArray("articles");
					// An empty array leaves items and the load-more setting unchanged, even on
					// page 1.
					if(jsonArray.length()==0){
						Toast.makeText(activity, "没有新的数据", Toast.LENGTH_SHORT).show();
					}else{
						// Clearing only on page 1 makes a refresh replace the list, while later
						// pages append.
						if(activity.page==1){
							activity.items.clear();
						}
						// Example: ten articles keep load-more on, while seven are taken as the
						// last page and turn it off.
						if(jsonArray.length()>=10){
							activity.listView.setPullLoadEnable(true);
						}else{
							activity.listView.setPullLoadEnable(false);
						}
						for(int i=0; i<jsonArray.length(); i++){
							HashMap<String, String> item = new HashMap<String, String>();
							// Server names are mapped to local keys, such as articleid to cardId
							// and utterer to userName; getString throws if a field is missing,
							// which ends in the catch below.
							JSONObject o = (JSONObject) jsonArray.get(i);
							item.put("cardId", o.getString("articleid"));
							item.put("userName", o.getString("utterer"));
							item.put("title", o.getString("title"));
							item.put("content", o.getString("content"));
							item.put("time", o.getString("time"));
							item.put("praise", o.getString("praise"));
							item.put("discussCount", o.getString("discussCount"));
							item.put("imgs", o.getString("imgs"));
							item.put("ispraised", o.getString("ispraised"));
							activity.items.add(item);
						}
						activity.adapter.notifyDataSetChanged();
					}
					break;

				default:
					Toast.makeText(activity, "联网错误.请检查网络", Toast.LENGTH_SHORT).show();
					break;
			}
		} catch (JSONException e) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			Toast.makeText(activity, "没有数据", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailuer(String msg) {
		// The page that failed is asked again by the next load-more.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
	}

}
