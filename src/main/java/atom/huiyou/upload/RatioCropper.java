/*
 * Same center crop to a width/height ratio: 600x800 at ratio 1.5 needs height 400, which fits, so
 * it keeps 600x400 from y=200; when too short it trims columns instead.
 */
package atom.huiyou.upload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 限制一下比例，bitmap在中间位置显示
 */
class RatioCropper implements BitmapProcessor {
	RatioCropper(float ratio){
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
