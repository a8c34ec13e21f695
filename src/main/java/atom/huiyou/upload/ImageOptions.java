package atom.huiyou.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import atom.huiyou.R;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

public class ImageOptions {
	
	/**
	 * Set by initLoader; WatermarkProcessor reads it, so initLoader must run before any
	 * watermarked load.
	 */
	public static Context appContext;
	/**
	 * Like ratioOptionsWithResource but with no placeholder images and a center crop to the given
	 * width/height ratio.
	 */
	public static d_2 ratioOptions(float ratio){
		return new e_2()
		.a((Drawable) null)
		.b((Drawable) null)
		.c(null)
		.b(true)
		.c(true)
		.d(true)
		.a(com.b.a.b.a.e.EXACTLY_STRETCHED)
		.a(Bitmap.Config.ARGB_8888)
		.a(new CenterRatioCropper(ratio))
		.a(true)
		.a(new com.b.a.b.c.c(20))
		.a(new com.b.a.b.c.b(0))
		.a();
	}
	
	
	/**
	 * bgResource is shown while loading; the loading drawable also covers the other two image
	 * states.
	 */
	public static d_2 ratioOptionsWithResource(float ratio, int bgResource){
		return new e_2()
		.a(bgResource)
		.b(R.drawable.pic_loading2)
		.c(R.drawable.pic_loading2)
		.b(true)
		.c(true)
		.d(true)
		.a(com.b.a.b.a.e.EXACTLY_STRETCHED)
		.a(Bitmap.Config.ARGB_8888)
		.a(new RatioCropper(ratio))
		.a(true)
		.a(new com.b.a.b.c.c(20))
		.a(new com.b.a.b.c.b(0))
		.a();
	}
	
	/**
	 * The preprocessor runs before caching; the watermark step runs afterwards on each display.
	 */
	public static d_2 watermarkOptions(boolean mark){
		return new e_2()
		.a(R.drawable.pic_loading2)
		.b(R.drawable.pic_loading2)
		.c(R.drawable.pic_loading2)
		.b(true)
		.c(true)
		.d(true)
		.a(com.b.a.b.a.e.EXACTLY)
		.a(Bitmap.Config.ARGB_8888)
		.a(new ImagePreProcessor())
		.b(new WatermarkProcessor(mark))
		.a(true)
		.a(new com.b.a.b.c.c(20))
		.a(new com.b.a.b.c.b(0))
		.a();
	}
	
	public static d_2 defaultOptions(){
		return new e_2()
		.a(R.drawable.pic_loading2)
		.b(R.drawable.pic_loading2)
		.c(R.drawable.pic_loading2)
		.b(true)
		.c(true)
		.d(true)
		.a(com.b.a.b.a.e.EXACTLY_STRETCHED)
		.a(Bitmap.Config.ARGB_8888)
		.a(new TallImageCropper())
		.a(true)
		.a(new com.b.a.b.c.c(20))
		.a(new com.b.a.b.c.b(0))
		.a();
	}
	
	/**
	 * Same pipeline with no placeholders and no processors.
	 */
	public static d_2 plainOptions(){
		return new e_2()
		.a((Drawable) null)
		.a((Drawable) null)
		.b((Drawable) null)
		.c(null)
		.b(true)
		.c(true)
		.d(true)
		.a(com.b.a.b.a.e.EXACTLY)
		.a(Bitmap.Config.ARGB_8888)
		.a(false)
		.a(new com.b.a.b.c.c(20))
		.a(new com.b.a.b.c.b(0))
		.a();
	}
	
	public static void initLoader(Context ctx){
		appContext= ctx;
		// Memory cache 2 MB, disk cache 50 MB with up to 100 files, LIFO queue, 5 s and 30 s
		// timeouts.
		g_2 config = new com.b.a.b.h(ctx)		
			.a(1200, 1200)
			.a(3)
			.b(3)
			.a()
			.a(new com.b.a.a.b.a.c(2 * 1024 * 1024))
			.c(2 * 1024 * 1024)
			.d(50 * 1024 * 1024)    
			.a(new com.b.a.a.a.b.c())
			.a(com.b.a.b.a.h.LIFO)    
			.e(100).a(watermarkOptions(false))
			.a(new com.b.a.b.d.a_2(ctx, 5 * 1000, 30 * 1000)).b();
			// Global configuration; every later load uses watermarkOptions(false) unless given
			// other options.
			f_2.a().a(config);
	}
}
