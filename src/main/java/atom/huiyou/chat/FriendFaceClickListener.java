/*
 * Handles a click on a friend's avatar by opening the personal room for the friend at a fixed list
 * position, sliding in from the left.
 */
package atom.huiyou.chat;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.personalroom.PersonalRoomActivity;

/**
 * Tapping an avatar opens that friend's personal room.
 */
class FriendFaceClickListener implements android.view.View.OnClickListener {
    final FriendsAdapter adapter;
    private final int position;

    /**
     * The position is stored here but read against activity.list only when the click arrives, so
     * it must still index the same friend by then.
     */
    FriendFaceClickListener(FriendsAdapter fa, int i) {
        this.adapter = fa;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, PersonalRoomActivity.class);
        // Sends the server id, not the IM user id.
        intent.putExtra("id", ((FriendInfo) adapter.activity.list.get(position)).id);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
