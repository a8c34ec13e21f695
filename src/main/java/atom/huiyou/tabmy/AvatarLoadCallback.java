package atom.huiyou.tabmy;

import android.graphics.Bitmap;

import atom.huiyou.imagescan.ImageCallback;

/**
 * Sets the loaded bitmap on the adapter's faceImage field. That field refers to the most recently
 * bound row, not necessarily the row that asked for the image.
 */
class AvatarLoadCallback implements ImageCallback{
	final CollectListAdapter adapter;
	
	AvatarLoadCallback(CollectListAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath) {
		if(bitmap!=null&& adapter.faceImage!=null){
			adapter.faceImage.setImageBitmap(bitmap);
		}
	}
	
}
