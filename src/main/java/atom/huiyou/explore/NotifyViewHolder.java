/*
 * Caches a notification row's three text views for reuse by NotifyAdapter.
 */
package atom.huiyou.explore;

import android.widget.TextView;

class NotifyViewHolder {
    TextView title;
    TextView content;
    TextView time;
    final NotifyAdapter adapter;

    NotifyViewHolder(NotifyAdapter adapter) {
        this.adapter = adapter;
    }
}
