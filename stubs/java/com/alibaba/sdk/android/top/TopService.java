package com.alibaba.sdk.android.top;

/**
 * Stand-in for the vendor IM SDK's TopService (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface TopService {

	com.alibaba.sdk.android.model.Result invoke(java.util.Map properties);
}
