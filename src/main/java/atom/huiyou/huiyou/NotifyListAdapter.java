/*
 * Draws activity.notifications as rows. Each row shows the name, an unread count that is hidden at
 * zero, and an icon picked by position.
 */
package atom.huiyou.huiyou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;

 class NotifyListAdapter extends BaseAdapter {
	/**
	 * Icons are matched to rows by index, so these six entries follow the order of the
	 * notifications list.
	 */
	private int[] iconIds = {R.drawable.notify_system,
			R.drawable.notify_friend, R.drawable.notify_huiyu,
			R.drawable.notify_card, R.drawable.notify_question,
			R.drawable.notify_activity, };

	final HomeMainActicity activity;

	NotifyListAdapter(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.notifications.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a placeholder; NotifyItemClickListener reads activity.notifications by position
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotifyViewHolder vh;
		// Rows are inflated once, and their views are kept in a NotifyViewHolder set as the tag.
		if (convertView == null) {
			vh = new NotifyViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.chat_notify_item, null);
			vh.nameView = (TextView) convertView.findViewById(R.id.friendName);
			vh.contentView = (TextView) convertView
					.findViewById(R.id.friendContent);
			vh.countView = (TextView) convertView
					.findViewById(R.id.messageCount);
			vh.iconView = (ImageView) convertView.findViewById(R.id.notifyicon);
			convertView.setTag(vh);
		} else {
			vh = (NotifyViewHolder) convertView.getTag();
		}
		vh.nameView.setText(activity.notifications.get(position).notifyName);
		int count = activity.notifications.get(position).Count;
		vh.countView.setText(Integer.toString(count));
		// Zero hides the count with GONE; any other value, including a negative one, is shown.
		if (count == 0) {
			vh.countView.setVisibility(View.GONE);
		} else {
			vh.countView.setVisibility(View.VISIBLE);
		}
		vh.iconView.setImageResource(iconIds[position]);
		return convertView;
	}
}
