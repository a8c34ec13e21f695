/*
 * Html.ImageGetter that treats each img source as a numeric drawable resource id and returns that
 * drawable at 80% of its intrinsic size. For example, a 40×30 drawable gets bounds of 32×24.
 */
package atom.huiyou.explore;

import android.graphics.drawable.Drawable;
import android.text.Html;

class BlogImageGetter implements Html.ImageGetter {

	final BlogItemDetailActivity activity;
	
	BlogImageGetter(BlogItemDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable drawable = null;
		drawable = activity.context.getResources().getDrawable(id);
		drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8f), (int) (drawable.getIntrinsicHeight() * 0.8f));
		return drawable;
	}
}
