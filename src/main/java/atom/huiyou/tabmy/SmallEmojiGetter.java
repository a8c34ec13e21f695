/*
 * Resolves an <img> source as an integer drawable resource id, like the large getter, returning
 * null on failure.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

class SmallEmojiGetter implements Html.ImageGetter{
	final CollectListAdapter adapter;
	private final Context context;
	
	SmallEmojiGetter(CollectListAdapter adapter,Context context){
		this.adapter=adapter;
		this.context=context;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable;
		try {
			int id=Integer.parseInt(source);
			drawable=context.getResources().getDrawable(id);
		} catch (NumberFormatException e) {
			return null;
		} catch (Resources.NotFoundException e) {
			return null;
		}
		// Bounds use 60% of the size with 10 px extra width and a top of -12; e.g. 40x40 gives (0,
		// -12, 34, 24).
		drawable.setBounds(0, -12, (int)(drawable.getIntrinsicWidth()*0.6f)+10, (int)(drawable.getIntrinsicHeight()*0.6f));
		return drawable;
	}
	
}
