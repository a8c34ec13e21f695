/*
 * Image-loader callback that puts a loaded bitmap into the image view given at construction.
 */
package atom.huiyou.personalroom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class ImageLoadCallback implements ImageCallback {
	private final ImageView imageView;
	final StatusAdapter adapter;

	ImageLoadCallback(StatusAdapter statusAdapter, ImageView imageView) {
		adapter = statusAdapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// A null bitmap, or a null faceImage on the adapter, leaves the view unchanged. The
		// imageUrl argument is not checked.
		if (bitmap != null && adapter.faceImage != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
