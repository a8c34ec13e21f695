/*
 * Shows the loaded bitmap in a view once the task finishes. An ImageView gets it as its image and
 * any other view gets it as its background. Offline users see a grayscale copy.
 */
package com.alibaba.mobileim.ui.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.utility.BitmapCache;
import com.alibaba.mobileim.utility.ImageUtils;

public class AsyncLoadImageViewTask extends AsyncLoadImageTask {
	private View imageView;
	/**
	 * Defaults to true, so constructors without an isonline argument show the bitmap in color.
	 */
	private boolean isOnline = true;
	public AsyncLoadImageViewTask(BitmapCache bitmapCache, View imageView, String id) {
		super(bitmapCache, id);
		this.imageView = imageView;
	}
	public AsyncLoadImageViewTask(BitmapCache bitmapCache, View imageView, String id, int roundPixels) {
		super(bitmapCache, id, true, roundPixels);
		this.imageView = imageView;
	}
	
	public AsyncLoadImageViewTask(BitmapCache bitmapCache, View imageView, String id, boolean isonline, int shape) {
		super(bitmapCache, id, shape);
		this.imageView = imageView;
		this.isOnline = isonline;
	}
	
	public AsyncLoadImageViewTask(BitmapCache bitmapCache, ImageView imageView, String id, boolean isonline, int shape, int padding) {
		super(bitmapCache, id, shape, padding);
		this.imageView = imageView;
		this.isOnline = isonline;
	}
	
	public AsyncLoadImageViewTask(BitmapCache bitmapCache, ImageView imageView, String id, boolean isonline, int shape, int padding, int rate) {
		super(bitmapCache, id, shape, padding, rate);
		this.imageView = imageView;
		this.isOnline = isonline;
	}
	
	protected void onPostExecute(Bitmap bitmap) {
		if(imageView != null && bitmap != null) {
			if(isOnline){
				if(imageView instanceof ImageView)
					((ImageView)imageView).setImageBitmap(bitmap);
				else
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				Bitmap grayBitmap = ImageUtils.toGrayscale(bitmap);
				if(imageView instanceof ImageView)
					((ImageView)imageView).setImageBitmap(grayBitmap);
				else
					imageView.setBackgroundDrawable(new BitmapDrawable(grayBitmap));
			}
			imageView.invalidate();
		}
		// Runs whether or not a bitmap was shown, so the URL is released from the shared in-flight
		// set. Here super reaches the Object overload in AsyncLoadFileTask.
		super.onPostExecute(bitmap);
	}

	@Override
	protected void onPostExecute(Object result) {
		// AsyncTask calls this Object overload; the cast holds because the bitmap decoders return
		// a Bitmap or null.
		onPostExecute((Bitmap) result);
	}
}
