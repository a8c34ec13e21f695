package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.mobileim.fundamental.graphic.GifFrame;

import java.util.List;

/**
 * Stand-in for the vendor IM SDK's gif view (outside code): shows the first frame of the frames it
 * is given.
 */
public class MutliImageGifView extends ImageView {
	private List frames;

	public MutliImageGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initGif(List frames, byte[] data) {
		this.frames = frames;
		if (frames != null && !frames.isEmpty()) {
			setImageBitmap(((GifFrame) frames.get(0)).getImage());
		}
	}

	public void initGifState(List frames, byte[] data) {
		initGif(frames, data);
	}

	public void startPlay() {
	}

	public void stopPlay() {
	}

	public void recycle() {
		setImageBitmap((Bitmap) null);
		frames = null;
	}
}
