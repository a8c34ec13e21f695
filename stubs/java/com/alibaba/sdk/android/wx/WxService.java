package com.alibaba.sdk.android.wx;

/**
 * Stand-in for the vendor sign-in SDK's IM service type (outside code).
 */
public interface WxService {
	interface IOpenWxUiApi {
	}
}
