/*
 * Turns an HTML image source into a drawable by reading the source as a resource id, scaled to 80%
 * of its intrinsic size. For example, a 40×40 drawable gets bounds 32×32.
 */
package atom.huiyou.personalroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {

	final StatusAdapter adapter;
	private final Context context;

	ResourceImageGetter(StatusAdapter statusAdapter, Context context) {
		this.adapter = statusAdapter;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A source that is not numeric throws NumberFormatException.
		int id = Integer.parseInt(source);
		Drawable drawable = context.getResources().getDrawable(id);
		int width = (int) (drawable.getIntrinsicWidth() * 0.8f);
		int height = (int) (drawable.getIntrinsicHeight() * 0.8f);
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}

}
