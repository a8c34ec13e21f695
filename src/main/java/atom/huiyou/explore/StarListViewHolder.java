/*
 * Keeps the child views of one star row, including the heart image, the count text and the layout
 * that takes praise taps. StarListAdapter fills it at inflation and reads it from the view's tag
 * afterwards.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StarListViewHolder {
	final StarListAdapter adapter;

	StarListViewHolder(StarListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView userName = null;
	public TextView loveCount = null;
	public TextView introduce = null;
	public LinearLayout flag = null;
	public ImageView faceImage = null;
	public ImageView loveImage = null;
	public ImageView sexImage = null;
	public RelativeLayout loveLayout = null;
}
