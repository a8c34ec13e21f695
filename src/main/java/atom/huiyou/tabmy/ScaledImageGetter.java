/*
 * Html.ImageGetter used when rendering tagsToHtml output. Each source is parsed as a drawable
 * resource id and returned scaled to 80% of its intrinsic size.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ScaledImageGetter implements Html.ImageGetter {
	final PraiseListAdapter adapter;

	private final Context context;

	ScaledImageGetter(final PraiseListAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		int itemDrawable = Integer.parseInt(source);
		Drawable d = context.getResources().getDrawable(itemDrawable);
		// Example: a 40×50 drawable gets bounds (0, 0, 32, 40); a non-numeric source throws
		// NumberFormatException.
		d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.8F), (int) (d
				.getIntrinsicHeight() * 0.8F));
		return d;
	}
}
