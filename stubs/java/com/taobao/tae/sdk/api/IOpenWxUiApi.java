package com.taobao.tae.sdk.api;

/**
 * Stand-in for the vendor sign-in SDK's IM screen service type (outside code).
 */
public interface IOpenWxUiApi {
}
