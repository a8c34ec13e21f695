package atom.huiyou.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one friend row, kept in the row's tag to reuse them.
 */
class FriendsListActivity$FriendsAdapter$FriendItemView {
    ImageView faceImageView;
    LinearLayout flagLinearLayout;
    TextView introduceTextView;
    TextView nameTextView;
    ImageView sexImageView;
    final FriendsListActivity$FriendsAdapter adapter;

    FriendsListActivity$FriendsAdapter$FriendItemView(FriendsListActivity$FriendsAdapter fa) {
        this.adapter = fa;
    }
}
