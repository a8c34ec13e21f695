package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.volley.toolbox.ImageLoader;

/**
 * Stand-in for the vendor IM SDK's network image view (outside code): shows its default image; the
 * URL is kept (nothing is fetched here).
 */
public class WXNetworkImageView extends ImageView {
	private String url;
	private int defaultImageResId;
	private int errorImageResId;
	private boolean enable = true;

	public WXNetworkImageView(Context context) {
		super(context);
	}

	public WXNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, ImageLoader loader) {
		this.url = url;
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		}
	}

	public void setDefaultImageResId(int resId) {
		this.defaultImageResId = resId;
	}

	public void setErrorImageResId(int resId) {
		this.errorImageResId = resId;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
