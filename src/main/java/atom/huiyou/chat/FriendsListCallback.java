/*
 * Handles the friend list reply: it turns a JSON array into FriendInfo entries appended to the
 * activity's list, writes the list through FriendDao, and only then tells the adapter to redraw.
 * JSON errors are printed and swallowed, so nothing is saved or redrawn after one.
 */
package atom.huiyou.chat;

import atom.huiyou.db.FriendDao;
import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the friend list reply, saves it locally and refreshes the list.
 */
class FriendsListCallback extends ResultHandler {
    final FriendsListActivity activity;

    FriendsListCallback(FriendsListActivity fl) {
        activity = fl;
    }

    @Override
    public void onSuccess(String s) {
        // The base class is called first, before the reply is parsed.
        super.onSuccess(s);
        try {
            // The reply must be a top-level JSON array; one missing field stops parsing, keeping
            // the friends added before it but skipping the save.
            JSONArray data = new JSONArray(s);
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = (JSONObject) data.get(i);
                FriendInfo friend = new FriendInfo();
                // Every key is read with getString, so all seven keys are required in each object.
                friend.id = json.getString("id");
                friend.userName = json.getString("userName");
                friend.sex = json.getString("sex");
                friend.face = json.getString("face");
                friend.flag = json.getString("flag");
                friend.IMuser = json.getString("IMuser");
                friend.introduce = json.getString("introduce");
                // Items are appended, so a second load would duplicate friends.
                activity.list.add(friend);
            }
            // saveFriends receives the whole list, not only the entries from this reply.
            FriendDao fd = FriendDao.getInstance(activity);
            // Saved only after the whole array parses.
            fd.saveFriends(activity.list);
            // The adapter is notified last, so the screen redraws only when no JSONException was
            // thrown above.
            activity.friendsAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
