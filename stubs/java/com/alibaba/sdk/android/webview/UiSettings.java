package com.alibaba.sdk.android.webview;

/**
 * Stand-in for the vendor sign-in SDK's web page settings (outside code): the title.
 */
public class UiSettings {
	public String title;
}
