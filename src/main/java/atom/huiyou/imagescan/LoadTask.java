/*
 * Background job run on the loader's executor: decodes the file at the requested size (0 when
 * there is no Point, which becomes 256), sends the bitmap, even null, to the handler's thread,
 * then caches it.
 */
package atom.huiyou.imagescan;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

/**
 * load bitmap asynchronously task
 */
class LoadTask implements Runnable {
	@Override
	public void run() {
		//磁盘读取操作     
		Bitmap bitmap = loader.decodeSampled(url, point== null? 0: point.x, point== null? 0: point.y);   
		// 发送消息，通知UI线程    
		Message msg = handler.obtainMessage();  
		msg.obj = bitmap;   
		handler.sendMessage(msg);
		loader.cacheBitmap(url, bitmap);
	}
	LoadTask(BitmapLoader loader, String url, Point point, Handler handler){
		this.loader= loader;
		this.url= url;
		this.point= point;
		this.handler= handler;
	}
	private final BitmapLoader loader;
	private final String url;
	private final Point point;
	private final Handler handler;
}
