package com.alibaba.cpush.codec.support;

/**
 * Stand-in for the vendor push codec's network info (outside code): the network kinds.
 */
public class NetworkInfo {
	public enum NetworkType {
		WIFI, MOBILE, NONE
	}
}
