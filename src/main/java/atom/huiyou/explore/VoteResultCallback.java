/*
 * Handles the vote reply sent from a row of the vote list, for the player at the position given at
 * construction. On errorcode "200" it toasts the remaining votes, increments that player's poll
 * and marks it voted in the static players list. Otherwise it toasts that no votes remain. Either
 * way the adapter redraws, which swaps the row's icon and clears its click handler.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import org.json.JSONObject;

import atom.huiyou.http.ResultHandler;

class VoteResultCallback extends ResultHandler {
    final ActivityVoteListActivity activity;
    private final int position;

    VoteResultCallback(ActivityVoteListActivity activityVoteListActivity, int i) {
        this.activity = activityVoteListActivity;
        this.position = i;
    }

    @Override
    public final void onFailuer(String data) {
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
    }

    @Override
    public final void onSuccess(String data) {
        // The animations are stopped first, so they end even when the reply fails to parse.
        try {
            this.activity.listView.stopRefresh();
            this.activity.listView.stopLoadMore();
            JSONObject jsonObject = new JSONObject(data);
            if ("200".equals(jsonObject.getString("errorcode"))) {
                String vail = jsonObject.getString("residue");
                Toast.makeText(this.activity, "投票成功，今日你还有" + vail + "票", Toast.LENGTH_SHORT).show();
                ((ActivityPlayer) ActivityVoteListActivity.players.get(this.position)).poll = Integer.toString(Integer.parseInt(((ActivityPlayer) ActivityVoteListActivity.players.get(this.position)).poll) + 1);
                ((ActivityPlayer) ActivityVoteListActivity.players.get(this.position)).isVoted = "1";
            } else {
                Toast.makeText(this.activity, "今日已无票数", Toast.LENGTH_SHORT).show();
            }
            // The redraw follows either branch, but a parse error skips it and leaves the row's
            // icon and count as they were.
            this.activity.voteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
