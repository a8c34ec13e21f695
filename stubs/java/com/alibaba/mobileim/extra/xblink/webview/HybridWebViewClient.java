package com.alibaba.mobileim.extra.xblink.webview;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Stand-in for the vendor IM SDK's hybrid page client (outside code): the platform WebViewClient,
 * made with a context.
 */
public class HybridWebViewClient extends WebViewClient {
	protected final Context context;

	public HybridWebViewClient(Context context) {
		this.context = context;
	}
}
