/*
 * Opens PersonalRoomActivity for the tapped star in SystemListActivity and passes that
 * FriendProfile's id as the id extra.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.personalroom.PersonalRoomActivity;

class StarItemClickListener implements AdapterView.OnItemClickListener {
    final SystemListActivity activity;

    StarItemClickListener(SystemListActivity systemListActivity) {
        this.activity = systemListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {
        Intent intent = new Intent(this.activity, PersonalRoomActivity.class);
        // The list has a header row, so positions are shifted by one
        intent.putExtra("id", ((FriendProfile) this.activity.items.get(position - 1)).id);
        this.activity.startActivity(intent);
        // The left_in/left_out transition is applied to the launch just started.
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
