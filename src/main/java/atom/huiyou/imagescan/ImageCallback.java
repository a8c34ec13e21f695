/*
 * Receives a loaded bitmap, possibly null, with its requested URL.
 */
package atom.huiyou.imagescan;

import android.graphics.Bitmap;

/**
 * 异步加载 完成接口
 */
public interface ImageCallback {
	void onImageLoaded(Bitmap bitmap, String url);
}
