/*
 * Turns an img source that holds a numeric drawable id into that drawable at 80% size. A
 * non-numeric source makes parseInt throw.
 */
package atom.huiyou.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class EditImageGetter implements Html.ImageGetter {
	private final Context context;

	EditImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);

		Drawable d = context.getResources().getDrawable(id);
		// A 60×60 drawable gets bounds of 48×48.
		d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.8F),
				(int) (d.getIntrinsicHeight() * 0.8F));// 长度的0.8
		return d;
	}
}
