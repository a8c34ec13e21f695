/*
 * Opens the detail screen for a feed row when that row is tapped. It passes the row's article and
 * its position so the detail activity can be started for a result with request code 0. It reads
 * from the activity's articles list rather than the adapter's list.
 */
package atom.huiyou.article;

import android.content.Intent;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.shejiao.DetailContentActivity;

import java.io.Serializable;

class ItemClickListener
  implements View.OnClickListener
{
  private final FeedAdapter adapter;
  private final int position;

  ItemClickListener(FeedAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View view)
  {
    HomeMainActicity activity = (HomeMainActicity)this.adapter.context;
    Intent intent = new Intent(activity, DetailContentActivity.class);
    // This assumes activity.articles lines up by index with the adapter's items; an out-of-range
    // position throws here.
    intent.putExtra("itemInfo", (Serializable)activity.articles.get(this.position));
    intent.putExtra("position", this.position);
    activity.startActivityForResult(intent, 0);
    activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
  }
}
