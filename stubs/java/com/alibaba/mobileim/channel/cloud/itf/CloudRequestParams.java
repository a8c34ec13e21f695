package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's CloudRequestParams (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class CloudRequestParams {
	private String userId;

	public void setUniqKey(String a0) {
	}

	public void setUserId(String a0) {
		this.userId = a0;
	}
}
