/*
 * Holds the title, body, date, badge and avatar views of one VoteListAdapter row, plus a reference
 * to that adapter.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView titleView;
	public TextView bodyView;
	public TextView dateView;
	public ImageView badgeView;
	public ImageView avatarView;
	final VoteListAdapter owner;
	
	ViewHolder(VoteListAdapter owner) {
		this.owner = owner;
	}
}
