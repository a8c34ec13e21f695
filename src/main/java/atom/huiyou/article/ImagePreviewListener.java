/*
 * Opens the full-screen image viewer for one picture when its tile is tapped. It passes the stored
 * image name as "pic", with index 0 and a count of 1, so the viewer gets a one-image set.
 */
package atom.huiyou.article;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

/**
 * Only used for single-image posts; multi-image grids use a listener that also carries the index
 * and the total count.
 */
class ImagePreviewListener
  implements View.OnClickListener
{
  private final FeedAdapter adapter;
  private final String url;

  ImagePreviewListener(FeedAdapter adapter, String url)
  {
    this.adapter = adapter;
    this.url = url;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, LookImageActivity.class);
    intent.putExtra("pic", this.url);
    intent.putExtra("current", 0);
    intent.putExtra("sum", 1);
    this.adapter.context.startActivity(intent);
  }
}
