/*
 * Crops a bitmap to a width/height ratio around its center: 1000x500 at ratio 1.5 needs height
 * 666, more than it has, so it keeps 750x500 from x=125. Otherwise it trims rows top and bottom.
 */
package atom.huiyou.upload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 中心点按比例裁剪图片，有溢出的地方就剪切
 */
class CenterRatioCropper implements BitmapProcessor {
	CenterRatioCropper(float ratio){
		super();
		this.ratio= ratio;
	}
	@Override
	public Bitmap process(Bitmap bm) {
		int w= bm.getWidth();
		int h= bm.getHeight();
		int height= (int) (w / ratio);
		if(h- height< 0){
			int width= (int) (h * ratio);
			bm= Bitmap.createBitmap(bm, (w- width)/2, 0, width, h);
		}else{
			bm= Bitmap.createBitmap(bm, 0, (h- height)/ 2, w, height);
		}
		return bm;
	}
	private final float ratio;
}
