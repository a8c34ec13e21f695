/*
 * Click handler for the add-friend icon in a StarListAdapter2 row, bound to one FriendProfile. For
 * a non-friend it opens AddFriendActivity with the left_in/left_out transition, passing the
 * profile's name, sex, face, introduce, flag and id as extras. For someone who is already a friend
 * it only shows a short toast.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.personalroom.AddFriendActivity;

class AddFriendClickListener implements View.OnClickListener {
    final StarListAdapter2 adapter;
    private final FriendProfile star;

    AddFriendClickListener(StarListAdapter2 adapter2, FriendProfile friendProfile) {
        this.adapter = adapter2;
        this.star = friendProfile;
    }

    @Override
    public final void onClick(View v) {
        // isFriend is read at click time from the profile object, not when the listener was
        // created.
        if (!this.star.isFriend) {
            Intent intent = new Intent(this.adapter.activity, AddFriendActivity.class);
            intent.putExtra("name", this.star.userName);
            intent.putExtra("sex", this.star.sex);
            intent.putExtra("face", this.star.face);
            intent.putExtra("introduce", this.star.introduce);
            intent.putExtra("flag", this.star.flag);
            intent.putExtra("id", this.star.id);
            this.adapter.activity.startActivity(intent);
            // The transition override has to follow startActivity to apply to that launch.
            this.adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            return;
        }
        Toast.makeText(this.adapter.activity, "已经是好友", Toast.LENGTH_SHORT).show();
    }
}
