/*
 * Handler created on the thread calling loadBitmap, so handleMessage runs on that thread's Looper
 * and gives the message's bitmap, possibly null, with the stored URL to the callback.
 */
package atom.huiyou.imagescan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * delivers the loaded bitmap to the callback on the handler's thread
 */
class ResultHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		callback.onImageLoaded((Bitmap)msg.obj,url);
	}
	ResultHandler(BitmapLoader loader, ImageCallback callback,String url){
		super();
		this.loader= loader;
		this.callback= callback;
		this.url= url;
	}
	private final BitmapLoader loader;
	private final ImageCallback callback;
	private final String url;
}
