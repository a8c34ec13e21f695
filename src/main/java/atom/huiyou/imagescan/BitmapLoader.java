/*
 * Loads bitmaps from file paths into a shared memory LRU cache, decoding on a single background
 * thread. loadBitmap returns a cached bitmap at once, or null after queueing a LoadTask, which
 * decodes via decodeSampled, posts the result to a ResultHandler, then stores it through
 * cacheBitmap.
 */
package atom.huiyou.imagescan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader{
	
	private LruCache cache;  
	private ExecutorService executor= Executors.newFixedThreadPool(1);

	private Bitmap getCached(String key){
		return (Bitmap) cache.get(key);
	}
	
	private BitmapLoader(){
		// 使用最大可用内存值的1/4作为缓存的大小。 
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Max heap expressed in kilobytes; a quarter of it is the capacity handed to the cache.
		int cacheSize = maxMemory / 4;
		//初始化缓存对象
		cache= new BitmapLruCache(this,cacheSize);
	}
	
	// 按目标尺寸采样解码，并裁成居中的正方形；尺寸为0时按256处理
	Bitmap decodeSampled(String path, int width, int height) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		height = height == 0 ? 256 : height;
		width = width == 0 ? 256 : width;
		int heightRatio = options.outHeight / height;
		int widthRatio = options.outWidth / width;
		// 此处采样率取宽和高比例中较大的一个   
		options.inSampleSize = (heightRatio >= widthRatio && widthRatio > 1) ? heightRatio
				: ((widthRatio > heightRatio && heightRatio > 1) ? widthRatio
						: 1);

		// 使用申请到的内存进行Bitmap的读取操作  
		options.inJustDecodeBounds = false;
		Bitmap ret= BitmapFactory.decodeFile(path, options);
		if(ret!= null){
			int w= ret.getWidth();
			int h= ret.getHeight();
			if(w> h){
				ret= Bitmap.createBitmap(ret, (w- h)/2, 0, h, h);
			} 
			else{
				ret= Bitmap.createBitmap(ret, 0, (h- w)/2, w, w);
			}
		}
		return ret;
	}
	
	/**
	 * singleton usage
	 */
	public static BitmapLoader getInstance(){
		return INSTANCE;
	}
	
	final void cacheBitmap(String key, Bitmap val){
		Bitmap cached= getCached(key);
		if(cached== null && val!= null){
			cache.put(key, val);
		}
	}
	
	public Bitmap loadBitmap(String url, Point dim, ImageCallback callback){
		Bitmap cached= getCached(url);
		ResultHandler handler = new ResultHandler(this, callback, url);
		// On a cache hit the callback is not called; the handler binds to the caller's Looper.
		if(cached== null){
			executor.execute(new LoadTask(this, url, dim, handler));
		}
		return cached;
	}

	
	
	
	/** singleton*/
	private static BitmapLoader INSTANCE=new BitmapLoader(); 
}
