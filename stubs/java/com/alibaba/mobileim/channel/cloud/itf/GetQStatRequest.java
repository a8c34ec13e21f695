package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's GetQStatRequest (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class GetQStatRequest {
	private String accountId;
	private long time;
	private long timestamp;
	private String userId;

	public GetQStatRequest() {
	}

	public void setAccountId(String a0) {
		this.accountId = a0;
	}

	public void setAuth(String a0, long a1, String a2) {
	}

	public void setTime(long a0) {
		this.time = a0;
	}

	public void setTimestamp(long a0) {
		this.timestamp = a0;
	}

	public void setUniqKey(String a0) {
	}

	public void setUserId(String a0) {
		this.userId = a0;
	}

	public void sign(String a0, long a1, String a2) {
	}

	public String toJson() {
		return null;
	}

	public String toPostBody() {
		return null;
	}

	public String toTcpBody() {
		return null;
	}
}
