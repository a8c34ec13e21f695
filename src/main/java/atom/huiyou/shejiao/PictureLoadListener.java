/*
 * Receives a loaded thumbnail and puts it into the ImageView it was created for. Null bitmaps are
 * ignored, and the file path is not checked.
 */
package atom.huiyou.shejiao;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class PictureLoadListener implements ImageCallback {
	
	final PictureAdapter adapter;
	
	private final ImageView imageView;
	
	PictureLoadListener(PictureAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String filePath) {
		if(bitmap != null && imageView != null){
			imageView.setImageBitmap(bitmap);
		}
	}

}
