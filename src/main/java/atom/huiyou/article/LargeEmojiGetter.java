/*
 * Resolves image sources in Html.fromHtml text to drawables. Each source must be a numeric
 * resource id; the drawable is scaled to 80 percent of its intrinsic size.
 */
package atom.huiyou.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class LargeEmojiGetter
  implements Html.ImageGetter
{
  private final Context context;

  LargeEmojiGetter(FeedAdapter adapter, Context context)
  {
    this.context = context;
  }

  public Drawable getDrawable(String source)
  {
    // A non-numeric source throws NumberFormatException, which aborts the whole fromHtml call.
    int resId = Integer.parseInt(source);
    Drawable drawable = this.context.getResources().getDrawable(resId);
    drawable.setBounds(0, 0, (int)(0.8F * drawable.getIntrinsicWidth()), (int)(0.8F * drawable.getIntrinsicHeight()));
    return drawable;
  }
}
