package com.taobao.wireless.security.sdk.initialize;

/**
 * Stand-in for the vendor IM SDK's InitResultPoint (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class InitResultPoint {
}
