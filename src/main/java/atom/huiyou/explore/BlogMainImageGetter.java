/*
 * Resolves an Html img source as a drawable resource id. It returns null for non-numeric sources
 * or unknown ids, and sets the drawable's bounds to 60% of its intrinsic size, so 40x40 becomes
 * 24x24.
 */
package atom.huiyou.explore;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

class BlogMainImageGetter implements Html.ImageGetter{
	final BlogMainActivity activity;
	BlogMainImageGetter(BlogMainActivity act){
		activity = act;
	}
	public Drawable getDrawable(String source) {
		int id;
		try {
			id = Integer.parseInt(source);
		} catch (NumberFormatException e) {
			return null;
		}
		//根据id从资源文件中获取图片对象
        Drawable d;
        try {
            d = activity.context.getResources().getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        if (d == null) {
            return null;
        }
        d.setBounds(0, 0, (int)(d.getIntrinsicWidth()*0.6f),(int)(d.getIntrinsicHeight()*0.6f));
		return d;
	}
}
