/*
 * Holds the views of one blog card row, so BlogListAdapter looks them up once per inflated row and
 * reuses them through the view tag.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

final class BlogCardHolder
{
    final BlogListAdapter adapter;
    BlogCardHolder(BlogListAdapter adapter){
        this.adapter = adapter;
    }

	public TextView groupHeadText;
	public ImageView icon;
	public TextView contentText;
	public TextView blogName;
	public TextView membersText;
	public TextView cardsText;
	public TextView noticeText;
}
