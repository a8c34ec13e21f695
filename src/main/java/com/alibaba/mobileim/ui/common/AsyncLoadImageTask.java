/*
 * Bitmap version of the file task. Both decode paths turn a file or downloaded bytes into a bitmap
 * and may reshape it as rounded or circular. They then store it in the BitmapCache under the URL.
 * Downloads also write their raw bytes to the MD5-named file, so the next load is local.
 */
package com.alibaba.mobileim.ui.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.mobileim.utility.BitmapCache;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.FileTools;
import com.alibaba.mobileim.utility.ImageUtils;

import java.io.File;

public class AsyncLoadImageTask extends AsyncLoadFileTask {
	public static final int SHAPE_NORMAL = 0;
	public static final int SHAPE_ROUNDED = 1;
	public static final int SHAPE_CIRCLE = 2;
	private BitmapCache bitmapCache;
	private int shape;
	private int padding;
	private int roundPixels;
	/**
	 * Divides the bitmap width to give the circle radius; the default of 2 gives half the width.
	 */
	private int radiusRate = 2;
	
	public AsyncLoadImageTask(BitmapCache bitmapCache, String id) {
		super(id);
		this.bitmapCache = bitmapCache;
	}

	public AsyncLoadImageTask(BitmapCache bitmapCache, String id, int shape) {
		super(id);
		this.bitmapCache = bitmapCache;
		this.shape = shape;
	}

	public AsyncLoadImageTask(BitmapCache bitmapCache, String id, int shape, int padding) {
		super(id);
		this.bitmapCache = bitmapCache;
		this.shape = shape;
		this.padding = padding;
	}
	
	
	public AsyncLoadImageTask(BitmapCache bitmapCache, String id, int shape,
			int padding, int radiusRate) {
		super(id);
		this.bitmapCache = bitmapCache;
		this.shape = shape;
		this.padding = padding;
		this.radiusRate = radiusRate;
	}

	public AsyncLoadImageTask(BitmapCache bitmapCache, String id, boolean isRound, int roundpixels) {
		super(id);
		this.bitmapCache = bitmapCache;
		// With isRound false the shape stays SHAPE_NORMAL, the int default 0.
		if(isRound) shape = SHAPE_ROUNDED;
		roundPixels = roundpixels;
	}
	
	private Bitmap getShapeBitmap(Bitmap bitmap){
		Bitmap shapeBitmap = null;
		if(bitmap != null){
			if(shape == SHAPE_ROUNDED) {
				// The rounded shape uses roundPixels as the corner size when it is nonzero, and
				// ImageUtils' default for that width otherwise.
				shapeBitmap = roundPixels != 0 ? ImageUtils.getRoundBitmap(bitmap, bitmap.getWidth(), roundPixels) 
    				: ImageUtils.getRoundBitmap(bitmap, bitmap.getWidth());
				// The source bitmap is recycled once the shaped copy exists, so only the returned
				// bitmap may be used.
				bitmap.recycle();
				bitmap = shapeBitmap;
			}else if(shape == SHAPE_CIRCLE) {
				// Example: a bitmap 120px wide with radiusRate 2 gets radius 60.
				shapeBitmap = ImageUtils.getCircleBitmap(bitmap, bitmap.getWidth() / radiusRate, padding);
				bitmap.recycle();
				bitmap = shapeBitmap;
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Hook that lets subclasses alter a downloaded bitmap using its raw bytes; it runs after
	 * shaping.
	 */
	protected Bitmap necessaryProcess(Bitmap bitmap, byte[] data){
		return bitmap;
	}
	
	/**
	 * 解码本地文件
	 */
	@Override
	protected Bitmap decode(String url, String fileName) {
		if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)){
			Bitmap bitmap;
			bitmap = FileTools.decodeBitmap(Constants.rootPath + File.separator + fileName);
			bitmap = getShapeBitmap(bitmap);
			if(bitmap != null) {
				if(bitmapCache != null) bitmapCache.save(url, bitmap);
			}
			// A null result here makes doInBackground fall back to downloading.
			return bitmap;
		}
		
		return null;
	}
	
	/**
	 * 解码下载的数据，成功后写入文件
	 */
	@Override
	protected Bitmap decode(String url, byte[] data) {
		if(!TextUtils.isEmpty(url) && data != null){
			Bitmap bitmap = FileTools.decodeBitmap(data);
			bitmap = getShapeBitmap(bitmap);
			bitmap = necessaryProcess(bitmap, data);
			if(bitmap != null){
				if(bitmapCache != null) {
					bitmapCache.save(url, bitmap);
				}
				// The raw bytes are stored rather than the shaped bitmap, so a later local decode
				// reshapes them.
				FileTools.writeFile(Constants.rootPath, md5Name, data);
			}
			return bitmap;
		}
		
		return null;
	}
	
}
