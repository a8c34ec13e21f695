package com.alibaba.sdk.android.web.impl;

/**
 * Stand-in for the vendor sign-in SDK's web service (outside code).
 */
public class WebServiceImpl {
	public WebServiceImpl(byte mode) {
	}
}
