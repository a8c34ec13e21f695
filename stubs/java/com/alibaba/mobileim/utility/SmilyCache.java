package com.alibaba.mobileim.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alibaba.mobileim.fundamental.graphic.GifFrame;

import java.util.List;

/**
 * Stand-in for the vendor IM SDK's emoticon set (outside code: its pictures can't be had): a few
 * smileys, each a shortcut in the text and a placeholder picture (drawable aliwx_s001…) in place of
 * it; no GIF smileys.
 */
public class SmilyCache {
	private static final SmilyCache instance = new SmilyCache();
	private static final String[] SHORTCUTS = { "/:)", "/:D", "/:(", "/:o" };
	private static final String[] MEANINGS = { "微笑", "大笑", "难过", "惊讶" };
	public int[] smileResArray;
	public int[] gifResArray = new int[0];

	public static SmilyCache getInstance() {
		return instance;
	}

	private int[] resources(Context context) {
		if (smileResArray == null) {
			int[] ids = new int[SHORTCUTS.length];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = ResourceLoader.getIdByName(context, "drawable", "aliwx_s00" + (i + 1));
			}
			smileResArray = ids;
		}
		return smileResArray;
	}

	public String[] getMeanings() {
		resources(com.alibaba.mobileim.channel.IMChannel.getApplication());
		return MEANINGS;
	}

	public String[] getShortCuts() {
		return SHORTCUTS;
	}

	/** The text with each smiley shortcut shown as its picture, size pixels high. */
	public CharSequence getSmilySpan(Context context, String text, int size) {
		if (text == null) {
			return null;
		}
		int[] ids = resources(context);
		SpannableString span = new SpannableString(text);
		for (int i = 0; i < SHORTCUTS.length; i++) {
			for (int at = text.indexOf(SHORTCUTS[i]); at >= 0; at = text.indexOf(SHORTCUTS[i], at + 1)) {
				Drawable d = context.getResources().getDrawable(ids[i]);
				d.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(d), at, at + SHORTCUTS[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	public CharSequence getSmilySpan(Context context, String text, int size, boolean gif) {
		return getSmilySpan(context, text, size);
	}

	public String getGifSmilyUrl(int index) {
		return null;
	}

	public void saveGif(String url, List<GifFrame> frames) {
	}

	public void recycle() {
	}
}
