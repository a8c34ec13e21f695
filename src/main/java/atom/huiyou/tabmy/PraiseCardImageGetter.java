/*
 * Image source for Html.fromHtml in the praised-card list: each source string is parsed as a
 * drawable resource id and drawn at 60% of its intrinsic size.
 */
package atom.huiyou.tabmy;

import android.graphics.drawable.Drawable;
import android.text.Html;

class PraiseCardImageGetter implements Html.ImageGetter{

	final MyPraiseCardActivity activity;
	
	PraiseCardImageGetter(MyPraiseCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Drawable getDrawable(String s) {
		// A source string that is not numeric makes parseInt throw NumberFormatException.
		int rId = Integer.parseInt(s);
		Drawable drawable = activity.context.getResources().getDrawable(rId);
		// Example: a 40x40 drawable gets the bounds 0,0 to 24,24.
		drawable.setBounds(0, 0, 
				(int)(drawable.getIntrinsicWidth()*0.6f), (int)(drawable.getIntrinsicHeight()*0.6f));
		return drawable;
	}

}
