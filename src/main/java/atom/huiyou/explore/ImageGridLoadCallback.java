/*
 * Receives a bitmap from BitmapLoader and shows it in the ImageView of one ImageGridAdapter cell.
 */
package atom.huiyou.explore;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class ImageGridLoadCallback implements ImageCallback {
	final ImageGridAdapter adapter;
	
	private final ImageView imageView; 
	
	ImageGridLoadCallback(ImageGridAdapter imageGridAdapter, ImageView image) {
		adapter = imageGridAdapter;
		this.imageView = image;
	}

	@Override
	public void onImageLoaded( Bitmap b, String imageUrl ) {
		// A null bitmap is ignored, so the placeholder set by the adapter stays in place.
		if( b != null && imageView != null ) {
			imageView.setImageBitmap( b );
		}
	}
}
