/*
 * Caches one discussion row's child views so that DiscussAdapter can rebind recycled rows without
 * looking them up again.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

class DiscussViewHolder {
    TextView userName;
    TextView content;
    TextView createdTime;
    ImageView face;
    ImageView sexImage;
    final DiscussAdapter adapter;

    DiscussViewHolder(DiscussAdapter adapter) {
        this.adapter = adapter;
    }
}
