/*
 * Binds the static ActivityVoteListActivity.players list to rows of explore_activity_vote_item:
 * name, introduction, poll count, a vote icon and the player's first image. Because players is
 * static, every callback that edits it shares the same data with this adapter. Voted rows get the
 * pressed icon and no click handler, and the others get an IndexClickListener built with this
 * adapter and the row position.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;

import com.nostra13.universalimageloader.core.ImageLoader;

class VoteListAdapter extends BaseAdapter {
    final ActivityVoteListActivity activity;

    VoteListAdapter(ActivityVoteListActivity activityVoteListActivity) {
        this.activity = activityVoteListActivity;
    }

    @Override
    public final int getCount() {
        // Counts the static list rather than any per-activity copy.
        return ActivityVoteListActivity.players.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are cached in a ViewHolder when nothing is recycled;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.explore_activity_vote_item, null);
            // By the ids they are bound to, titleView holds the name, bodyView the introduction,
            // dateView the poll count, badgeView the face image and avatarView the vote icon.
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.playerName);
            viewHolder.bodyView = (TextView) convertView.findViewById(R.id.introducation);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.loveCount);
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.friendFace);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.vote);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivityPlayer activityPlayer = (ActivityPlayer) ActivityVoteListActivity.players.get(position);
        viewHolder.titleView.setText(activityPlayer.playerName);
        viewHolder.bodyView.setText(activityPlayer.introduction);
        viewHolder.dateView.setText(activityPlayer.poll);
        // isVoted must equal "1" exactly to count as voted. The listener is cleared so that a
        // recycled row which was clickable stops taking votes.
        if ("1".equals(activityPlayer.isVoted)) {
            viewHolder.avatarView.setImageResource(R.drawable.vote_icon_pressed);
            viewHolder.avatarView.setOnClickListener(null);
        } else {
            viewHolder.avatarView.setImageResource(R.drawable.vote_icon_normal);
            viewHolder.avatarView.setOnClickListener(new IndexClickListener(this, position));
        }
        // Only the first of the semicolon-separated images is shown
        ImageLoader.getInstance().displayImage("http://203.0.113.20/sml/" + activityPlayer.imgs.split(";")[0], viewHolder.badgeView);
        return convertView;
    }
}
