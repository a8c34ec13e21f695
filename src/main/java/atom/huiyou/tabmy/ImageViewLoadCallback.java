/*
 * Receives a bitmap from BitmapLoader once loading finishes and puts it into the image view
 * captured at construction.
 */
package atom.huiyou.tabmy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class ImageViewLoadCallback implements ImageCallback {
	final PraiseListAdapter adapter;

	private final ImageView imageView;

	ImageViewLoadCallback(final PraiseListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// Null bitmaps are ignored, and so is any load that finishes while the adapter has no
		// bound avatar view.
		if (bitmap != null && adapter.faceImage != null) {
			this.imageView.setImageBitmap(bitmap);
		}
	}

}
