/*
 * Caches the five child views of one activity list row so that ActivityListAdapter can rebind a
 * recycled row, kept in the row's tag, without repeating the findViewById lookups.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

public class ActivityViewHolder {
    public TextView address;
    public TextView time;
    public TextView theme;
    public TextView attentionCount;
    public ImageView image;
    final ActivityListAdapter adapter;

    public ActivityViewHolder(ActivityListAdapter activityListAdapter) {
        this.adapter = activityListAdapter;
    }
}
