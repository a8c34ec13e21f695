/*
 * Resolves Html image tags for the personal-room activity. Each source string is read as a numeric
 * drawable resource id, and that drawable is returned scaled to 60 percent.
 */
package atom.huiyou.personalroom;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ActivityImageGetter implements Html.ImageGetter {
	final PersonalRoomActivity activity;

	ActivityImageGetter(PersonalRoomActivity personalRoomActivity) {
		activity = personalRoomActivity;
	}

	@Override
	public Drawable getDrawable(String source) {
		String file = source;
		// A source that is not numeric throws NumberFormatException, and nothing here catches it.
		int what = Integer.parseInt(file);
		Drawable drawable = activity.context.getResources()
				.getDrawable(what);
		// The bounds start at the origin, so a 50x40 drawable gets bounds 0,0,30,24.
		drawable.setBounds(0, 0,
				(int) (drawable.getIntrinsicWidth() * 0.6f),
				(int) (drawable.getIntrinsicHeight() * 0.6f));
		return drawable;
	}
}
