/*
 * Callback given to BitmapLoader for one grid cell: when a bitmap arrives it is set on the
 * ImageView captured at construction, and a null bitmap leaves the placeholder as it was.
 */
package atom.huiyou.explore;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class BitmapLoadCallback implements ImageCallback {

	final CardImageAdapter adapter;

	BitmapLoadCallback(CardImageAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	private final ImageView imageView;

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap == null || imageView == null) return;
		imageView.setImageBitmap(bitmap);
	}
}
