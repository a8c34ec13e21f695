/*
 * Sets a finished cover bitmap on the grid cell whose tag still equals its path; if that cell is
 * gone or reused, or the bitmap is null, nothing happens.
 */
package atom.huiyou.imagescan;

import android.graphics.Bitmap;
import android.widget.ImageView;

class FolderImageLoadCallback implements ImageCallback {
	final FolderAdapter adapter;

	FolderImageLoadCallback(FolderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap image, String path) {
		ImageView imageView = (ImageView) adapter.gridView
				.findViewWithTag(path);
		if (image != null && imageView != null) {
			imageView.setImageBitmap(image);
		}
	}

}
