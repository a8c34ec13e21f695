/*
 * Shows the detail activity's discussList as rows of shejiao_detail_discuss_item: the user name,
 * the creation time as given, a sex icon, the comment text rendered through ExpressionUtil, and
 * the user's face image. It holds no data and reads the activity's list on every call. Rows are
 * reused through a DiscussViewHolder kept in the view tag.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

class DiscussAdapter extends BaseAdapter {
    final ActivityDetailActivity activity;

    DiscussAdapter(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.discussList.size();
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        DiscussViewHolder discussViewHolder;
        // Without a recycled view, a new row is inflated and its child views are cached; otherwise
        // the cached holder is taken from the tag.
        if (convertView == null) {
            discussViewHolder = new DiscussViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.shejiao_detail_discuss_item, null);
            discussViewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            discussViewHolder.content = (TextView) convertView.findViewById(R.id.content);
            discussViewHolder.createdTime = (TextView) convertView.findViewById(R.id.createdTime);
            discussViewHolder.sexImage = (ImageView) convertView.findViewById(R.id.sexImage);
            discussViewHolder.face = (ImageView) convertView.findViewById(R.id.face);
            convertView.setTag(discussViewHolder);
        } else {
            discussViewHolder = (DiscussViewHolder) convertView.getTag();
        }
        DiscussItem discussItem = (DiscussItem) this.activity.discussList.get(position);
        discussViewHolder.userName.setText(discussItem.userName);
        // createdTime is shown exactly as stored, unlike NotifyAdapter, which runs its time
        // through TimeUtil.formatTime.
        discussViewHolder.createdTime.setText(discussItem.createdTime);
        // Only an exact match of the male string picks boy_icon, and any other value, including
        // null, picks girl_icon. Both branches set an image, so a recycled row never keeps the
        // previous icon.
        if ("男".equals(discussItem.sex)) {
            discussViewHolder.sexImage.setImageResource(R.drawable.boy_icon);
        } else {
            discussViewHolder.sexImage.setImageResource(R.drawable.girl_icon);
        }
        // The content goes through ExpressionUtil with the activity passed as context, instead of
        // a plain setText.
        ExpressionUtil.showExpressionText(discussViewHolder.content, discussItem.content, this.activity);
        // The face image is a fixed server path plus faceId, loaded by the shared ImageLoader into
        // the possibly recycled ImageView.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + discussItem.faceId, discussViewHolder.face);
        return convertView;
    }
}
