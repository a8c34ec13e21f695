/*
 * Parses one page of vote candidates into the static ActivityVoteListActivity.players list,
 * clearing it first for a refresh, then redraws through voteAdapter. Both outcomes stop the list's
 * refresh and load-more animations. As in ActivityListCallback2, a page of fewer than 10 items
 * turns load-more off.
 */
package atom.huiyou.explore;

import org.json.JSONArray;
import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

class VoteListCallback extends ResultHandler {
    final ActivityVoteListActivity activity;
    private final boolean refresh;

    VoteListCallback(ActivityVoteListActivity activityVoteListActivity, boolean z) {
        this.activity = activityVoteListActivity;
        this.refresh = z;
    }

    @Override
    public final void onFailuer(String data) {
        // A failed page is asked again by the next load-more.
        if (!this.refresh) {
            this.activity.votePage--;
        }
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
    }

    @Override
    public final void onSuccess(String data) {
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        this.activity.listView.setRefreshTime(TimeUtil.getCurrentTime());
        try {
            if (this.refresh) {
                // Clearing happens before parsing, so a refresh whose reply is not a valid array
                // still empties the list, and the catch then redraws it empty.
                ActivityVoteListActivity.players.clear();
            }
            JSONArray jsonArray = new JSONArray(data);
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                ActivityPlayer activityPlayer = new ActivityPlayer();
                activityPlayer.playerName = jsonObject.getString("playerName");
                // Keys must match the server's spelling exactly, including introducation and
                // IsVoted. A missing key throws, leaving the page only partly added.
                activityPlayer.introduction = jsonObject.getString("introducation");
                activityPlayer.imgs = jsonObject.getString("imgs");
                activityPlayer.videos = jsonObject.getString("videos");
                activityPlayer.id = jsonObject.getString("id");
                activityPlayer.poll = jsonObject.getString("poll");
                activityPlayer.isVoted = jsonObject.getString("IsVoted");
                ActivityVoteListActivity.players.add(activityPlayer);
                i++;
            }
            // i equals the number of items parsed: with 4 items load-more is disabled, and with 10
            // it stays on.
            if (i < 10) {
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.listView.setPullLoadEnable(true);
            }
            this.activity.voteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike ActivityListCallback2, the catch path still redraws, so items added before
            // the error are shown.
            this.activity.voteAdapter.notifyDataSetChanged();
        }
    }
}
