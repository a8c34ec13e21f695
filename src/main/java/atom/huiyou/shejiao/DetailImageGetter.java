/*
 * Resolves image sources in HTML text by treating each source string as a drawable resource id and
 * shrinking the drawable to 80 percent.
 */
package atom.huiyou.shejiao;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DetailImageGetter implements Html.ImageGetter {
	
	private final DetailContentActivity activity;

	DetailImageGetter(DetailContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A non-numeric source makes parseInt throw NumberFormatException out of getDrawable.
		int id = Integer.parseInt(source);
		Drawable drawable = activity.activityContext.getResources().getDrawable(id);
		// Bounds are set to 80 percent of the intrinsic size: a 60 by 60 icon is drawn at 48 by
		// 48, with the cast truncating fractions.
		drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.8f), (int)(drawable.getIntrinsicHeight()*0.8f));
		return drawable;
	}

}
