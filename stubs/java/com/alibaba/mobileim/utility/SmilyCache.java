package com.alibaba.mobileim.utility;

import android.content.Context;

import com.alibaba.mobileim.fundamental.graphic.GifFrame;

import java.util.List;

/**
 * Stand-in for the vendor IM SDK's emoticon set (outside code: its pictures can't be had): no
 * emoticons here, so text is shown as it is.
 */
public class SmilyCache {
	private static final SmilyCache instance = new SmilyCache();
	public int[] smileResArray = new int[0];
	public int[] gifResArray = new int[0];

	public static SmilyCache getInstance() {
		return instance;
	}

	public String[] getMeanings() {
		return new String[0];
	}

	public String[] getShortCuts() {
		return new String[0];
	}

	public CharSequence getSmilySpan(Context context, String text, int size) {
		return text;
	}

	public CharSequence getSmilySpan(Context context, String text, int size, boolean gif) {
		return text;
	}

	public String getGifSmilyUrl(int index) {
		return null;
	}

	public void saveGif(String url, List<GifFrame> frames) {
	}

	public void recycle() {
	}
}
