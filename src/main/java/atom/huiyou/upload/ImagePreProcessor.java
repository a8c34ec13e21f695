/*
 * A bitmap processor that returns the bitmap it is given, so images enter the cache unchanged.
 */
package atom.huiyou.upload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 缓存前的预处理：图片原样交给缓存，水印等处理在显示时进行
 */
class ImagePreProcessor implements BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bm) {
		return bm;
	}
}
