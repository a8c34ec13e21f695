/*
 * Caches the child views of one keyword-search row, so SearchKeywordAdapter looks them up only
 * when it inflates the row. Later binds read the holder back from the view's tag.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchKeywordViewHolder {
	final SearchKeywordAdapter adapter;

	SearchKeywordViewHolder(SearchKeywordAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView userName = null;
	public ImageView addFriendText = null;
	public TextView introduce = null;
	public LinearLayout flag = null;
	public ImageView faceImage = null;
	public ImageView sexImage = null;
}
