package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's BatchP2pRequest (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class BatchP2pRequest {
	private String accountId;
	private int limit;
	private java.util.Map requests;
	private long timestamp;

	public BatchP2pRequest() {
	}

	public void setAccountId(String a0) {
		this.accountId = a0;
	}

	public void setLimit(int a0) {
		this.limit = a0;
	}

	public void setRequests(java.util.Map a0) {
		this.requests = a0;
	}

	public void setTimestamp(long a0) {
		this.timestamp = a0;
	}

	public void setUniqKey(String a0) {
	}

	public void sign(String a0, long a1, String a2) {
	}

	public String toPostBody() {
		return null;
	}

	public String toTcpBody() {
		return null;
	}
}
