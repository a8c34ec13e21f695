/*
 * Opens LookImageActivity for one image when its view is clicked, passing the image URL as "pic",
 * its index as "current" and the total count as "sum".
 */
package atom.huiyou.article;

import android.content.Intent;
import android.view.View;

import atom.huiyou.look.image.LookImageActivity;

class ImageClickListener implements View.OnClickListener {
    private final String imageUrl;
    private final int imageIndex,imageCount;
    final FeedAdapter adapter;

    ImageClickListener(FeedAdapter adapter, String url, int index, int size) {
        this.adapter = adapter;
        this.imageUrl = url;
        this.imageIndex = index;
        this.imageCount = size;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the adapter at click time rather than captured at construction,
        // so the intent uses whatever context the adapter holds then.
        Intent intent = new Intent(this.adapter.context,LookImageActivity.class);
        intent.putExtra("pic",imageUrl);
        intent.putExtra("current",imageIndex);
        intent.putExtra("sum",imageCount);
        this.adapter.context.startActivity(intent);
    }
}
