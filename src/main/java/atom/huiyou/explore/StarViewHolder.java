/*
 * Caches the six child views of one star row so that StarListAdapter2 can rebind a recycled row,
 * including the add-friend icon, flag layout and both images.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StarViewHolder {
    public TextView userName;
    public ImageView addFriendIcon;
    public TextView introduce;
    public LinearLayout flagLayout;
    public ImageView faceImage;
    public ImageView sexImage;
    final StarListAdapter2 adapter;

    StarViewHolder(StarListAdapter2 adapter2) {
        this.adapter = adapter2;
    }
}
