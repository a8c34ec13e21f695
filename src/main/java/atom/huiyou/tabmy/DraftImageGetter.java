/*
 * Resolves image sources in draft HTML. Each source string is parsed as a drawable resource id,
 * and the drawable is bounded to 80% of its natural size; for example, 40x40 becomes 32x32.
 */
package atom.huiyou.tabmy;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DraftImageGetter implements Html.ImageGetter{

	final MyDraftBoxActivity activity;
	
	DraftImageGetter(MyDraftBoxActivity atvt){
		activity = atvt;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		int resId = Integer.parseInt(source);
		Drawable drawable = activity.activityContext.getResources().getDrawable(resId);
		drawable.setBounds(0, 0,
				(int) (drawable.getIntrinsicWidth() * 0.8f),
				(int) (drawable.getIntrinsicHeight() * 0.8f));
		return drawable;
	}

}
