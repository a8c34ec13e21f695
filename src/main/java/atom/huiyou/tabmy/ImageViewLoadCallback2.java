/*
 * Sets a bitmap delivered by BitmapLoader on the ImageView given at construction, but only when
 * the bitmap and the adapter's faceImage field are both non-null.
 */
package atom.huiyou.tabmy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import atom.huiyou.imagescan.ImageCallback;

class ImageViewLoadCallback2 implements ImageCallback{
	final CollectListAdapter adapter;
	private final ImageView view;
	
	ImageViewLoadCallback2(CollectListAdapter adapter,ImageView view){
		this.adapter=adapter;
		this.view=view;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath) {
		if(bitmap!=null&& adapter.faceImage!=null){
			view.setImageBitmap(bitmap);
		}
	}
	
}
