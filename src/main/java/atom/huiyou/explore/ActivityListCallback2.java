/*
 * Handles the server reply for one page of activities requested by ActivityListActivity. Both
 * outcomes end the list view's refresh and load-more animations. On success the reply is parsed as
 * a JSON array of activity objects and appended to the activity's shared list, and the adapter is
 * told to redraw. The refresh flag given at construction decides whether the list is cleared
 * first, and the number of items parsed decides whether pull-to-load-more stays available.
 */
package atom.huiyou.explore;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class ActivityListCallback2 extends ResultHandler {
    final ActivityListActivity activity;
    private final boolean refresh;

    ActivityListCallback2(ActivityListActivity activityListActivity, boolean z) {
        this.activity = activityListActivity;
        this.refresh = z;
    }

    @Override
    public final void onFailuer(String data) {
        // Only the animations are stopped on failure; the list keeps its current items.
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
    }

    @Override
    public final void onSuccess(String data) {
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        // The refresh time is stamped before parsing, so it updates even when the reply turns out
        // to be malformed.
        this.activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
        try {
            if (this.refresh) {
                // Clearing happens before parsing, so a refresh whose reply fails to parse leaves
                // the list emptied.
                this.activity.activities.clear();
            }
            JSONArray jsonArray = new JSONArray(data);
            int i;
            for (i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object carrying every key read below. getString
                // throws on a missing key, which ends the loop, keeps the items added so far, and
                // skips both the load-more switch and the redraw.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                ActivityInfo info = new ActivityInfo();
                info.id = jsonObject.getString("id");
                info.theme = jsonObject.getString("theme");
                info.introduction = jsonObject.getString("introduction");
                info.address = jsonObject.getString("address");
                info.img = jsonObject.getString("img");
                info.time = jsonObject.getString("time");
                info.type = jsonObject.getString("type");
                info.host = jsonObject.getString("host");
                info.attentionCount = jsonObject.getString("attentionCount");
                info.isAttention = jsonObject.getString("isAttention");
                info.playerCount = jsonObject.getString("playerCount");
                this.activity.activities.add(info);
                // Remember the newest activity id in the current user's preferences
                if (this.activity.activityPage == 1 && i == 0) {
                    // The preferences file is named after the stored uttererid, or "0" when none
                    // is stored. Mode 0 is Android's private mode, and commit writes synchronously
                    // before the loop goes on.
                    SharedPreferences.Editor editor = this.activity.getSharedPreferences(AndroidUtils.getPreferences(this.activity).getString("uttererid", "0"), 0).edit();
                    editor.putString("activityId", info.id);
                    editor.commit();
                }
            }
            // At this point i equals the array length and is compared with a page size of 10. A
            // page of 7 items marks the last page and disables load-more, while 10 or more keeps
            // it on.
            if (i < 10) {
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.listView.setPullLoadEnable(true);
            }
            this.activity.activityAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
