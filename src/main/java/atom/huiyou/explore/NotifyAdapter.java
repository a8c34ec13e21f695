/*
 * Shows the detail activity's notifyList as rows of explore_activity_notify_item, each with a
 * title, content and a time formatted by TimeUtil. The list lives on ActivityDetailActivity and is
 * read on every call, so changes to it appear only after notifyDataSetChanged. Rows are reused
 * through a NotifyViewHolder stored in the view tag.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.tools.TimeUtil;

class NotifyAdapter extends BaseAdapter {
    final ActivityDetailActivity activity;

    NotifyAdapter(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.notifyList.size();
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
    public final View getView(int i, View convertView, ViewGroup parent) {
        NotifyViewHolder notifyViewHolder;
        // A fresh row is inflated and its three text views are cached in a NotifyViewHolder;
        // recycled rows take the holder from the tag instead.
        if (convertView == null) {
            notifyViewHolder = new NotifyViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.explore_activity_notify_item, null);
            notifyViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            notifyViewHolder.content = (TextView) convertView.findViewById(R.id.content);
            notifyViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(notifyViewHolder);
        } else {
            notifyViewHolder = (NotifyViewHolder) convertView.getTag();
        }
        NotifyItem notifyItem = (NotifyItem) this.activity.notifyList.get(i);
        // All three fields are set on every bind, so a recycled row never shows stale text.
        notifyViewHolder.time.setText(TimeUtil.formatTime(notifyItem.time));
        notifyViewHolder.title.setText(notifyItem.title);
        notifyViewHolder.content.setText(notifyItem.content);
        return convertView;
    }
}
