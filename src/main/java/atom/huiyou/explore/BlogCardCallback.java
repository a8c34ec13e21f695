/*
 * Handles the first-page load of a blog card detail. Both outcomes stop the list's pull-to-refresh
 * and hide the loading layout. On success, page is reset to 1, and when errorcode is 200 the
 * blogcard object goes to parseBlogDetail; otherwise a toast is shown.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class BlogCardCallback extends ResultHandler {

	final BlogItemDetailActivity activity;
	
	BlogCardCallback(BlogItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailuer(String reason) {
		activity.listView.stopRefresh();
		Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String message) {
		// Setting page back to 1 means LoadMoreListener requests page 2 next, because it always
		// asks for page + 1.
		activity.page = 1;
		activity.loadingLayout.setVisibility(View.GONE);
		activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
		activity.listView.stopRefresh();		
		try {
			JSONObject json = new JSONObject(message);
			int code = Integer.valueOf(json.getString("errorcode"));
			if (code == 200) {
				JSONObject obj = json.getJSONObject("blogcard");
				activity.parseBlogDetail(obj);
			} else {
				Toast.makeText(activity, "数据获取不为200", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
