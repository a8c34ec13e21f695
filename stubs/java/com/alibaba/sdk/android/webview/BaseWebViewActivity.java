package com.alibaba.sdk.android.webview;

/**
 * Stand-in for the vendor sign-in SDK's web page screen (outside code): shows the extra "url" in a WebView.
 */
public class BaseWebViewActivity extends android.app.Activity {
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.webkit.WebView view = new android.webkit.WebView(this);
		setContentView(view);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			view.loadUrl(url);
		}
	}
}
