/*
 * Resolves numeric resource-id image sources from comment HTML into drawables at 60 percent size.
 * The bounds start 12 px above the baseline and are widened by 10 px.
 */
package atom.huiyou.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class SmallEmojiGetter
  implements Html.ImageGetter
{
  private final Context context;

  SmallEmojiGetter(FeedAdapter adapter, Context context)
  {
    this.context = context;
  }

  public Drawable getDrawable(String source)
  {
    int resId = Integer.parseInt(source);
    Drawable drawable = this.context.getResources().getDrawable(resId);
    // Example: a 50 x 50 drawable gets bounds (0, -12, 40, 30), because 0.6 * 50 is 30 and 10 more
    // pixels are added to the width.
    drawable.setBounds(0, -12, 10 + (int)(0.6F * drawable.getIntrinsicWidth()), (int)(0.6F * drawable.getIntrinsicHeight()));
    return drawable;
  }
}
