/*
 * Html.ImageGetter that treats each img source as a numeric drawable resource id and returns that
 * drawable scaled to 60 percent.
 */
package atom.huiyou.tabmy;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ExpressionImageGetter implements Html.ImageGetter {
    final MyPraiseQuestionActivity activity;

    ExpressionImageGetter(MyPraiseQuestionActivity activity) {
        this.activity = activity;
    }

    public Drawable getDrawable(String source) {
        // A non-numeric source throws NumberFormatException.
        int i = Integer.parseInt(source);
        Drawable d = activity.context.getResources().getDrawable(i);
        // The bounds set the drawn size: a 50x40 icon becomes 30x24, truncated by the int casts.
        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.6F),
                (int) (d.getIntrinsicHeight() * 0.6F));
        return d;
    }
}
