package com.alibaba.sdk.android;

/**
 * Stand-in for the vendor sign-in SDK's server environments (outside code).
 */
public enum Environment {
	ONLINE, PRE, TEST
}
