/*
 * Handles nearby-people replies for PeopleAroundActivity. On errorcode 200 it stops the list's
 * refresh and load-more indicators, clears items when pageIndex is 1, appends one FriendProfile
 * per entry and notifies the adapter. On a network failure it steps pageIndex back so the failed
 * page can be requested again.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class PeopleAroundHandler extends ResultHandler {

	final PeopleAroundActivity activity;

	PeopleAroundHandler(PeopleAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject entity = new JSONObject(data);
			int code = entity.getInt("errorcode");
			switch (code) {
			case 200:
				JSONArray array = entity.getJSONArray("people");
				// The indicators are stopped before the empty check, so an empty page still ends
				// the spinner.
				activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();

				// An empty array leaves items untouched, even on page 1, and only shows a
				// no-new-data toast.
				if (array.length() <= 0) {
					Toast.makeText(activity, "没有新的数据", Toast.LENGTH_SHORT).show();
				} else {
					if (activity.pageIndex == 1) {
						// Page 1 is a refresh, so the old list is replaced rather than extended.
						activity.items.clear();
					}
					if (array.length() > 0) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					for (int i = 0; i < array.length(); i++) {
						FriendProfile f = new FriendProfile();
						JSONObject obj = (JSONObject) array.get(i);
						f.userName = obj.getString("userName");
						f.sex = obj.getString("sex");
						f.introduce = obj.getString("introduce");
						f.flag = obj.getString("flag");
						f.face = obj.getString("face");
						f.id = obj.getString("userid");
						// The distance is cut to its first four characters, so "1.23456" becomes
						// "1.23 km". A shorter string is kept whole.
						String distance = obj.getString("distance");
						f.signature = distance.substring(0, Math.min(4, distance.length())) + " km";
						activity.items.add(f);
					}

					activity.adapter.notifyDataSetChanged();
				}
				break;
			default:
				Toast.makeText(activity, "数据获取失败", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailuer(String error) {
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// Only load-more raises pageIndex above 1, so undoing it lets the next load-more ask for
		// the same page; a failed page 3 leaves pageIndex at 2.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
	}
}
