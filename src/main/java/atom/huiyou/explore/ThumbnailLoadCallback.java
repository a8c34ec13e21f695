/*
 * Receives a loaded thumbnail for PictureGridAdapter and puts it into the ImageView captured at
 * creation. Null bitmaps are ignored, so the placeholder stays.
 */
package atom.huiyou.explore;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class ThumbnailLoadCallback implements ImageCallback {
	
	final PictureGridAdapter owner;
	
	private final ImageView imageView;
	
	ThumbnailLoadCallback(PictureGridAdapter owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
