/*
 * Scales a bitmap into a square masked by an anti-aliased rounded rectangle (corners size/8 by
 * default; radius minus padding for circles), or copies it at zero saturation for grey.
 */
package com.alibaba.mobileim.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Stand-in for the vendor IM SDK's picture helpers (outside code): round and circle crops and a
 * grey copy of a bitmap.
 */
public class ImageUtils {
	public static Bitmap getRoundBitmap(Bitmap bitmap, int size) {
		return getRoundBitmap(bitmap, size, size / 8);
	}

	public static Bitmap getRoundBitmap(Bitmap bitmap, int size, int roundPixels) {
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, size, size);
		canvas.drawRoundRect(rect, roundPixels, roundPixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
		return out;
	}

	public static Bitmap getCircleBitmap(Bitmap bitmap, int radius) {
		return getCircleBitmap(bitmap, radius, 0);
	}

	public static Bitmap getCircleBitmap(Bitmap bitmap, int radius, int padding) {
		int size = radius * 2;
		return getRoundBitmap(bitmap, size, radius - padding);
	}

	public static Bitmap toGrayscale(Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
