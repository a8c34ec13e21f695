/*
 * Handles a next-page response for a blog card. On failure it shows a toast and stops the
 * load-more footer. On success it advances page, stops the footer and, for errorcode 200, hands
 * the blogcard object to parseBlogDetail.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONObject;

class LoadMoreCallback extends ResultHandler {

	final LoadMoreListener owner;
	
	LoadMoreCallback(LoadMoreListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailuer(String reason) {
		Toast.makeText(owner.activity, "联网发生异常", Toast.LENGTH_SHORT).show();
		owner.activity.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(String message) {
		// page advances for any successful response, whatever its errorcode or body.
		owner.activity.page++;
		owner.activity.listView.stopLoadMore();
		try {
			JSONObject json = new JSONObject(message);
			int code = Integer.valueOf(json.getString("errorcode"));
			if (code == 200) {
				JSONObject obj = json.getJSONObject("blogcard");
				owner.activity.parseBlogDetail(obj);
			} else {
				Toast.makeText(owner.activity, "数据获取不为200", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
