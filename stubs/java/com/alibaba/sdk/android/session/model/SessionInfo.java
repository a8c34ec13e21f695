package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the vendor IM SDK's SessionInfo (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class SessionInfo {
	public String sessionId;
}
