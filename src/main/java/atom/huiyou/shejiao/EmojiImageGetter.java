/*
 * Html image getter that treats each image source string as an integer drawable resource id and
 * scales that drawable for inline display.
 */
package atom.huiyou.shejiao;

import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter
{
    final DetailContentActivity activity;

    EmojiImageGetter(DetailContentActivity activity)
    {
        this.activity = activity;
    }

    public Drawable getDrawable(String content)
    {
        // A non-numeric source throws NumberFormatException here.
        int i = Integer.parseInt(content);
        Drawable drawable = activity.activityContext.getResources().getDrawable(i);
        // Bounds use 60% of the intrinsic size, plus 10 pixels of width, starting 12 pixels up. A
        // 40x40 drawable gets left 0, top -12, right 34, bottom 24.
        drawable.setBounds(0, -12, (int)(drawable.getIntrinsicWidth() * 0.6F) + 10, (int)(drawable.getIntrinsicHeight() * 0.6F));
        return drawable;
    }
}
