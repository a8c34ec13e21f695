/*
 * Html image getter for the status list. It loads a numeric drawable resource id, scales it to 60
 * percent and shifts its box.
 */
package atom.huiyou.personalroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter2 implements Html.ImageGetter {
	final StatusAdapter adapter;
	private final Context context;

	ResourceImageGetter2(StatusAdapter adapter2, Context context) {
		adapter = adapter2;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		String file = source;
		int what = Integer.parseInt(file);
		Drawable drawable = this.context.getResources().getDrawable(
				what);
		int left = 10;
		int top = -12;
		// For a 50x40 drawable the bounds are 0,-12,40,24: the image is raised 12 pixels and its
		// box is widened by 10 on the right.
		drawable.setBounds(0, 0 + top,
				(int) (drawable.getIntrinsicWidth() * 0.6f) + left,
				(int) (drawable.getIntrinsicHeight() * 0.6f));
		return drawable;
	}
}
