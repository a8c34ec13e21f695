/*
 * Post-processor that, when enabled, copies the bitmap onto a new same-size ARGB_8888 canvas and
 * draws the watermark resource in the bottom-right corner; disabled, it returns the input. The
 * resource is decoded on each call through ImageOptions.appContext, so initLoader must have run.
 */
package atom.huiyou.upload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import atom.huiyou.R;

class WatermarkProcessor implements BitmapProcessor {

	private final boolean enabled;
	
	WatermarkProcessor(boolean isWaternarkOn){
		super();
		this.enabled= isWaternarkOn;
	}
	
	@Override
	public Bitmap process(Bitmap bm) {
		if(this.enabled){
			Bitmap gOriginal = bm;
			Bitmap watermark = BitmapFactory.decodeResource(ImageOptions.appContext.getResources(), R.drawable.watermark_gif);
			int w= gOriginal.getWidth();
			int h= gOriginal.getHeight();
			int watermarkWidth=watermark.getWidth();
			int watermarkHeight=watermark.getHeight();
			Bitmap gResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(gResult);
			//draw the original bitmap
			canvas.drawBitmap(gOriginal, 0, 0, null);
			// An 800x600 image with a 120x40 mark gets it at (680, 560).
			canvas.drawBitmap(watermark, w- watermarkWidth, h- watermarkHeight, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			bm= gResult;
		}
		return bm;
	}
}
