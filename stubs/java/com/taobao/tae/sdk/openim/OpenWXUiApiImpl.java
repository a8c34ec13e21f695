package com.taobao.tae.sdk.openim;

import com.alibaba.sdk.android.wx.WxService;
import com.taobao.tae.sdk.api.IOpenWxUiApi;

/**
 * Stand-in for the vendor sign-in SDK's IM screen service (outside code), registered for an app key.
 */
class OpenWXUiApiImpl implements IOpenWxUiApi, WxService.IOpenWxUiApi {
	private final String appKey;

	OpenWXUiApiImpl(String appKey) {
		this.appKey = appKey;
	}
}
