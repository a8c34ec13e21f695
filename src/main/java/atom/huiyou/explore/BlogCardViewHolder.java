/*
 * Field bag without logic: BlogMainAdapter fills these views after inflating a card row and reads
 * them back when the row is reused.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one card row's views of the blog's card list.
 */
class BlogCardViewHolder {
	TextView cardName;
	TextView userName;
	TextView content;
	TextView time;
	TextView praise;
	TextView discuss;
	TextView imageFlag;
	ImageView praiseImage;
	final BlogMainAdapter adapter;

	BlogCardViewHolder(BlogMainAdapter adapter) {
		this.adapter = adapter;
	}
}
