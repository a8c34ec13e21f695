/*
 * Starts a vote from the player detail screen and immediately shows the pressed heart and makes
 * the layout unclickable, so the icon changes before the reply arrives and a second tap is
 * ignored.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.R;

class VoteClickListener implements View.OnClickListener {
    final ActivityPlayerDetailActivity activity;

    VoteClickListener(ActivityPlayerDetailActivity activityPlayerDetailActivity) {
        this.activity = activityPlayerDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.vote();
        this.activity.loveImage.setImageResource(R.drawable.vote_icon_pressed);
        this.activity.loveLayout.setClickable(false);
    }
}
