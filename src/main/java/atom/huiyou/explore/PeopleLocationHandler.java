/*
 * Handles the first nearby-people reply after a location fix. On errorcode 200 it replaces
 * PeopleAroundActivity.items with one FriendProfile per entry, stops the radar scan, hides its
 * container, turns on load-more and refreshes the adapter. Any other code shows a fetch-failed
 * toast.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.Toast;

import atom.huiyou.util.LogUtil;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class PeopleLocationHandler extends ResultHandler {

	final LocationReceiver locationReceiver;

	PeopleLocationHandler(LocationReceiver locationReceiver) {
		this.locationReceiver = locationReceiver;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject entity = new JSONObject(data);
			int code = entity.getInt("errorcode");
			switch (code) {
			case 200:
				JSONArray array = entity.getJSONArray("people");
				LogUtil.logInfo(array.toString());
				// Items are cleared without a page check because this URL carries no page
				// parameter, unlike the load-more requests that PeopleAroundHandler answers.
				locationReceiver.activity.items.clear();
				for (int i = 0; i < array.length(); i++) {
					FriendProfile friend = new FriendProfile();
					JSONObject obj = (JSONObject) array.get(i);
					friend.userName = obj.getString("userName");
					friend.sex = obj.getString("sex");
					friend.introduce = obj.getString("introduce");
					friend.flag = obj.getString("flag");
					friend.face = obj.getString("face");
					friend.id = obj.getString("userid");
					String distance = obj.getString("distance");
					// The distance keeps its first four characters: "0.56789" gives "0.56 km" and
					// "12" gives "12 km".
					friend.signature = new StringBuilder(distance.substring(0, Math.min(4, distance.length()))).append(" km")
							.toString();
					locationReceiver.activity.items.add(friend);
				}

				locationReceiver.activity.radarView.stopScan();
				locationReceiver.activity.radarContainer.setVisibility(View.GONE);
				locationReceiver.activity.listView.setPullLoadEnable(true);
				locationReceiver.activity.adapter.notifyDataSetChanged();

				break;
			default:
				Toast.makeText(locationReceiver.activity, "数据获取失败", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
