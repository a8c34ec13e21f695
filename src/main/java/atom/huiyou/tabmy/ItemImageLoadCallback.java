package atom.huiyou.tabmy;

import android.graphics.Bitmap;

import atom.huiyou.imagescan.ImageCallback;

/**
 * Always fills the adapter's shared faceImage, which may by then belong to a different row.
 */
class ItemImageLoadCallback implements ImageCallback {

	final PraiseListAdapter adapter;

	ItemImageLoadCallback(final PraiseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null && adapter.faceImage != null) {
			adapter.faceImage.setImageBitmap(bitmap);
		}
	}

}
