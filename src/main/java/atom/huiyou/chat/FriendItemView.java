/*
 * Holds one friend row's child views; FriendsAdapter fills it once when it inflates the row and
 * reads it back from the row's tag when the row is reused.
 */
package atom.huiyou.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one friend row, kept in the row's tag to reuse them.
 */
class FriendItemView {
    ImageView faceImageView;
    LinearLayout flagLinearLayout;
    TextView introduceTextView;
    TextView nameTextView;
    ImageView sexImageView;
    final FriendsAdapter adapter;

    FriendItemView(FriendsAdapter fa) {
        this.adapter = fa;
    }
}
