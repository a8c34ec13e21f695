/*
 * Handles the vote reply for ActivityPlayerDetailActivity, and an errorcode of "200" counts as
 * success. On success it toasts the remaining votes from residue, raises the player's poll by one
 * and marks it voted in the static ActivityVoteListActivity.players list at playerPosition. It
 * then updates the heart icon and count, stops further clicks, and sets RESULT_OK carrying the
 * player. Any other code shows an out-of-votes toast, and a network failure does nothing.
 */
package atom.huiyou.explore;

import android.app.Activity;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;

import org.json.JSONObject;

class VoteCallback extends ResultHandler {
    final ActivityPlayerDetailActivity activity;

    VoteCallback(ActivityPlayerDetailActivity activityPlayerDetailActivity) {
        this.activity = activityPlayerDetailActivity;
    }

    @Override
    public final void onFailuer(String data) {
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if ("200".equals(jsonObject.getString("errorcode"))) {
                String vail = jsonObject.getString("residue");
                Toast.makeText(this.activity, "投票成功，今日你还有" + vail + "票", Toast.LENGTH_SHORT).show();
                ((ActivityPlayer) ActivityVoteListActivity.players.get(this.activity.playerPosition)).poll = Integer.toString(Integer.parseInt(this.activity.player.poll) + 1);
                ((ActivityPlayer) ActivityVoteListActivity.players.get(this.activity.playerPosition)).isVoted = "1";
                // These UI steps run only if the poll update above parsed. A non-numeric poll
                // throws into the catch after the success toast has already been shown.
                this.activity.loveImage.setImageResource(R.drawable.vote_icon_pressed);
                this.activity.loveCountText.setText(this.activity.player.poll);
                // Dropping the listener stops a second vote from this screen.
                this.activity.loveLayout.setOnClickListener(null);
                this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent().putExtra("ActivityPlayer", this.activity.player));
                return;
            }
            Toast.makeText(this.activity, "今日已无票数", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
