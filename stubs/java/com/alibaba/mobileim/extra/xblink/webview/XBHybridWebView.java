package com.alibaba.mobileim.extra.xblink.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the vendor IM SDK's hybrid web view (outside code): a plain WebView that keeps the
 * page callback the SDK's own files set.
 */
public class XBHybridWebView extends WebView {
	private OpenH5PageCallback openH5PageCallback;

	public XBHybridWebView(Context context) {
		super(context);
	}

	public XBHybridWebView(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOpenH5PageCallback(OpenH5PageCallback callback) {
		this.openH5PageCallback = callback;
	}

	public interface OpenH5PageCallback {
		boolean needLogin(Context context, WebView webView);

		void openH5Page(Context context, String urlToLoad, boolean shouldLoginFirst);
	}
}
