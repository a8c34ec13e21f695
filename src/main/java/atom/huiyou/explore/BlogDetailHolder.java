/*
 * Field bag without logic shared by the opening-post row and the floor rows, so BlogDetailAdapter
 * assigns these views once per inflated row and reuses them for whichever item that row shows
 * next. The adapter reference is fixed at construction.
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one row of a card's detail list (the opening post or a floor).
 */
final class BlogDetailHolder {
	TextView title;
	TextView userName;
	TextView myPosition;
	TextView createTime;
	TextView content;
	TextView praiseText;
	TextView discussText;
	ImageView sexIcon;
	ImageView face;
	ImageView praiseImage;
	ImageView discussImage;
	LinearLayout picLayout;
	LinearLayout discussLayout;
	LinearLayout dividerLayout;
	RelativeLayout discuss;
	RelativeLayout praise;
	View dividerLine;
	final BlogDetailAdapter adapter;

	BlogDetailHolder(BlogDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
