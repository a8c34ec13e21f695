/*
 * Holds references to the title, author, body, time, counts, image, delete and praise-icon views
 * of one card row, together with the activity that owns the list.
 */
package atom.huiyou.personalroom;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one card row's child views; fields are filled by ArticleCardAdapter right after inflation.
 */
final class CardViewHolder {
	final PersonalRoomActivity activity;
	public TextView title;
	public TextView userName;
	public TextView content;
	public TextView time;
	public TextView praise;
	public TextView discussCount;
	public TextView image;
	public TextView deleteText;
	public ImageView praiseImage;

	CardViewHolder(PersonalRoomActivity activity) {
		this.activity = activity;
	}
}
