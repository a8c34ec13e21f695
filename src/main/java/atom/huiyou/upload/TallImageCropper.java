/*
 * Only images taller than 1.5 times their width change: 400x1000 keeps a 400x200 strip from y=400.
 */
package atom.huiyou.upload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 当高度大于宽度一定比例时截取中间的一块
 */
class TallImageCropper implements BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bm) {
		int w= bm.getWidth();
		int h= bm.getHeight();
		if(h> w* 1.5){
			bm= Bitmap.createBitmap(bm, 0, (h- w/ 2)/ 2, w, w/ 2);
		}
		return bm;
	}
}
