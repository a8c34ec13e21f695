/*
 * Builds Universal Image Loader presets and configures the global ImageLoader. initLoader must run
 * first: it stores the context that WatermarkProcessor reads for its resource, and it makes
 * watermarkOptions(false) the default preset. The presets differ in placeholders, scale type and
 * processor: ratio crops, a tall-image crop, an optional watermark, or none. Each download URI is
 * passed through AppConstants.server before fetching.
 */
package atom.huiyou.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import atom.huiyou.R;

import atom.huiyou.constants.AppConstants;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class ImageOptions {
	
	public static Context appContext;
	/**
	 * The library applies preProcessor to the decoded bitmap before memory caching, so the cached
	 * copy is already cropped to the ratio; null drawables mean nothing shows while loading, for
	 * empty URIs or on failure.
	 */
	public static DisplayImageOptions ratioOptions(float ratio){
		return new DisplayImageOptions.Builder()
		.showImageOnLoading((Drawable) null)
		.showImageForEmptyUri((Drawable) null)
		.showImageOnFail((Drawable) null)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.preProcessor(new CenterRatioCropper(ratio))
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	
	/**
	 * bgResource shows while loading, pic_loading2 for empty URIs and failures.
	 */
	public static DisplayImageOptions ratioOptionsWithResource(float ratio, int bgResource){
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(bgResource)
		.showImageForEmptyUri(R.drawable.pic_loading2)
		.showImageOnFail(R.drawable.pic_loading2)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.preProcessor(new RatioCropper(ratio))
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	/**
	 * postProcessor runs after memory caching, just before display, so the cache holds the
	 * unmarked image and the mark is drawn on each display when enabled.
	 */
	public static DisplayImageOptions watermarkOptions(boolean mark){
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pic_loading2)
		.showImageForEmptyUri(R.drawable.pic_loading2)
		.showImageOnFail(R.drawable.pic_loading2)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.preProcessor(new ImagePreProcessor())
		.postProcessor(new WatermarkProcessor(mark))
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	public static DisplayImageOptions defaultOptions(){
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pic_loading2)
		.showImageForEmptyUri(R.drawable.pic_loading2)
		.showImageOnFail(R.drawable.pic_loading2)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.preProcessor(new TallImageCropper())
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	public static DisplayImageOptions plainOptions(){
		return new DisplayImageOptions.Builder()
		.showImageOnLoading((Drawable) null)
		.showImageOnLoading((Drawable) null)
		.showImageForEmptyUri((Drawable) null)
		.showImageOnFail((Drawable) null)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.considerExifParams(false)
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	public static void initLoader(Context ctx){
		appContext= ctx;
		// Caps decoded images at 1200x1200 for memory, keeps one size per URI in a 2 MB
		// frequency-limited memory cache, up to 100 MD5-named files or 50 MB on disk, and with
		// LIFO ordering starts the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)		
			.memoryCacheExtraOptions(1200, 1200)
			.threadPoolSize(3)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
			.memoryCacheSize(2 * 1024 * 1024)
			.diskCacheSize(50 * 1024 * 1024)    
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)    
			.diskCacheFileCount(100).defaultDisplayImageOptions(watermarkOptions(false))
			.imageDownloader(new BaseImageDownloader(ctx, 5 * 1000, 30 * 1000) {
				@Override
				protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
					// Only the fetched address is rewritten; caches are still keyed by the URI
					// callers pass.
					return super.getStreamFromNetwork(AppConstants.server(imageUri), extra);
				}
			}).build();
			ImageLoader.getInstance().init(config);
	}
}
