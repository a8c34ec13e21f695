/*
 * Html.ImageGetter that treats each image source as a drawable resource id and returns it scaled
 * to 60%, widened by 10 pixels and shifted up 12 pixels.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter{

	final PraiseListAdapter adapter;
	
	private final Context context;

	EmojiImageGetter(final PraiseListAdapter adapter,Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		int itemDrawable = Integer.parseInt(source);
		Drawable d = context.getResources().getDrawable(itemDrawable);
		// Example: a 40×40 drawable gets bounds (0, -12, 34, 24); a non-numeric source throws
		// NumberFormatException in parseInt.
		d.setBounds(0,-12, (int) (d.getIntrinsicWidth() * 0.6F)+10, (int) (d.getIntrinsicHeight() * 0.6F));
		return d;
	}
}
