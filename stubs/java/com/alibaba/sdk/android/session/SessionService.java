package com.alibaba.sdk.android.session;

/**
 * Stand-in for the vendor sign-in SDK's session service (outside code): the session id.
 */
public interface SessionService {
	com.alibaba.sdk.android.model.Result getSId();
}
