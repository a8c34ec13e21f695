/*
 * Html.ImageGetter for smileys. The img source is parsed as a drawable resource id, shrunk to 60%
 * of its intrinsic size, widened by 10 pixels and shifted up 12 pixels.
 */
package atom.huiyou.explore;

import android.graphics.drawable.Drawable;
import android.text.Html;

class BlogSmileyImageGetter implements Html.ImageGetter {

	final BlogItemDetailActivity activity;

	BlogSmileyImageGetter(BlogItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable drawable = null;
		drawable = activity.context.getResources().getDrawable(id);
		// For a 40×40 drawable the bounds become (0, -12, 34, 24).
		drawable.setBounds(0, -12, (int) (drawable.getIntrinsicWidth() * 0.6f) + 10,
				(int) (drawable.getIntrinsicHeight() * 0.6f));
		return drawable;
	}
}
