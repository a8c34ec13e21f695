/*
 * LRU cache sized in kilobytes: maxKB is the budget, and each value, which must be a Bitmap,
 * weighs its byte count divided by 1024.
 */
package atom.huiyou.imagescan;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * BitmapLoader的缓存，大小以KB计
 */
class BitmapLruCache extends LruCache {
	final BitmapLoader loader;

	BitmapLruCache(BitmapLoader loader, int maxKB) {
		super(maxKB);
		this.loader = loader;
	}

	/**
	 * Example: 160000 bytes count as 156, and a bitmap under 1024 bytes counts as 0.
	 */
	@Override
	protected int sizeOf(Object key, Object value) {
		// 每张图占用的KB数
		return ((Bitmap) value).getByteCount() / 1024;
	}
}
