/*
 * Resolves an <img> source for Html.fromHtml by parsing it as an integer drawable resource id. A
 * non-numeric source or an unknown id returns null.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

class LargeEmojiGetter implements Html.ImageGetter{
	final CollectListAdapter adapter;
	private final Context context;
	
	LargeEmojiGetter(CollectListAdapter adapter,Context context){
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
		// The bounds scale the drawable to 80% of its intrinsic size; e.g. 40x40 becomes 32x32.
		drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.8f), (int)(drawable.getIntrinsicHeight()*0.8f));
		return drawable;
	}
	
}
