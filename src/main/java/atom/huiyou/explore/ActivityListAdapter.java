/*
 * Binds the host activity's activities list to rows of explore_activity_list_item, where each row
 * shows one ActivityInfo's address, formatted time, theme, follower count and a picture. The
 * adapter keeps no data of its own and reads the list from the activity on every call, so whoever
 * changes that list must call notifyDataSetChanged afterwards, as ActivityListCallback2 does. Row
 * views are reused through an ActivityViewHolder stored in each view's tag.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.DensityUtil;
import atom.huiyou.upload.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

class ActivityListAdapter extends BaseAdapter {
    final ActivityListActivity activity;

    ActivityListAdapter(ActivityListActivity activityListActivity) {
        this.activity = activityListActivity;
    }

    @Override
    public final int getCount() {
        // The row count follows the shared list's current size, so it changes as soon as a
        // callback adds or clears items.
        return this.activity.activities.size();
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
        ActivityViewHolder activityViewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder tag; a recycled row takes that holder back and skips the
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.explore_activity_list_item, null);
            activityViewHolder = new ActivityViewHolder(this);
            activityViewHolder.address = (TextView) convertView.findViewById(R.id.activityAddress);
            activityViewHolder.time = (TextView) convertView.findViewById(R.id.activityTime);
            activityViewHolder.theme = (TextView) convertView.findViewById(R.id.activityTheme);
            activityViewHolder.attentionCount = (TextView) convertView.findViewById(R.id.activityAttention);
            activityViewHolder.image = (ImageView) convertView.findViewById(R.id.activityImg);
            convertView.setTag(activityViewHolder);
        } else {
            activityViewHolder = (ActivityViewHolder) convertView.getTag();
        }
        // The raw list is cast item by item, so every element must be an ActivityInfo or the cast
        // throws during layout.
        ActivityInfo activityInfo = (ActivityInfo) this.activity.activities.get(i);
        activityViewHolder.address.setText(activityInfo.address);
        // The raw time string is formatted by TimeUtil, and the follower count is shown with a
        // fixed suffix appended.
        activityViewHolder.time.setText(TimeUtil.formatTime(activityInfo.time));
        activityViewHolder.theme.setText(activityInfo.theme);
        activityViewHolder.attentionCount.setText(activityInfo.attentionCount + "人关注");
        // The image URL is a fixed server prefix plus the item's img path. The ratio is screen
        // width over 160 dp in pixels: for a 1080 px screen at density 3 that is 1080 / 480 =
        // 2.25. It is passed to ImageOptions together with the pic_loading resource.
        ImageLoader.getInstance().displayImage("http://203.0.113.20/" + activityInfo.img, activityViewHolder.image, ImageOptions.ratioOptionsWithResource(((float) this.activity.ScreenW) / DensityUtil.dip2px(this.activity, 160.0f), R.drawable.pic_loading));
        return convertView;
    }
}
