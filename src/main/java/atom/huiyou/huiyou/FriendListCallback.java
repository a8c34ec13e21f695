/*
 * Parses a JSON array of friend objects from the server and stores all of them through FriendDao
 * in a single call.
 */
package atom.huiyou.huiyou;

import atom.huiyou.chat.FriendInfo;
import atom.huiyou.db.FriendDao;
import atom.huiyou.http.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback extends ResultHandler {

	final HomeMainActicity owner;

	FriendListCallback(HomeMainActicity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String content) {
		// The base handler runs first, before any parsing.
		super.onSuccess(content);
		List friends = new ArrayList<FriendInfo>();
		try {
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				FriendInfo friend = new FriendInfo();
				// Each getString throws JSONException if its key is missing, which abandons the
				// whole batch. saveFriends runs only after every element has parsed, so in that
				// case nothing is saved.
				friend.id = jsonObject.getString("id");
				friend.userName = jsonObject.getString("userName");
				friend.sex = jsonObject.getString("sex");
				friend.face = jsonObject.getString("face");
				friend.flag = jsonObject.getString("flag");
				friend.IMuser = jsonObject.getString("IMuser");
				friend.introduce = jsonObject.getString("introduce");
				friends.add(friend);
			}
			// An empty array still reaches this line and passes an empty list.
			FriendDao.getInstance(owner).saveFriends(friends);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
