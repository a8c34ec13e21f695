/*
 * Parses the star list reply for SystemListActivity, which is a JSON object whose stars array
 * holds one object per star. A non-empty array replaces items with freshly built FriendProfile
 * entries and triggers a redraw. An empty array leaves the list as it was and shows a no-new-data
 * toast. A network failure and a parse error each show their own toast.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.model.FriendProfile;
import atom.huiyou.http.ResultHandler;

class StarListCallback extends ResultHandler {
    final SystemListActivity activity;

    StarListCallback(SystemListActivity systemListActivity) {
        this.activity = systemListActivity;
    }

    @Override
    public final void onFailuer(String data) {
        Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONArray jsonArray = new JSONObject(data).getJSONArray("stars");
            // The old list is cleared only when the reply has at least one star, so an empty reply
            // keeps the previous stars on screen.
            if (jsonArray.length() > 0) {
                this.activity.items.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    FriendProfile temp = new FriendProfile();
                    JSONObject result = (JSONObject) jsonArray.get(i);
                    // get(...).toString() throws on a missing key, while a JSON null value becomes
                    // the text null instead of throwing.
                    String name = result.get("starName").toString();
                    String sex = result.get("sex").toString();
                    String introduce = result.get("introduce").toString();
                    String flag = result.get("flag").toString();
                    String face = result.get("face").toString();
                    temp.userName = name;
                    temp.sex = sex;
                    temp.introduce = introduce;
                    temp.flag = flag;
                    temp.face = face;
                    // isfriend is compared as text: exactly "0" means not a friend, and any other
                    // value, such as "1" or "2", counts as a friend.
                    if (result.get("isfriend").toString().equals("0")) {
                        temp.isFriend = false;
                    } else {
                        temp.isFriend = true;
                    }
                    // Any missing key or bad element throws, so the list may already be cleared
                    // and partly refilled; the catch below refreshes the adapter and shows a toast.
                    temp.id = result.getString("starid");
                    this.activity.items.add(temp);
                }
                this.activity.adapter.notifyDataSetChanged();
                return;
            }
            Toast.makeText(this.activity, "没有新的数据", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            this.activity.adapter.notifyDataSetChanged();
            Toast.makeText(this.activity, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }
}
