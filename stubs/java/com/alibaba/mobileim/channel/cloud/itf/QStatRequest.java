package com.alibaba.mobileim.channel.cloud.itf;

/**
 * Stand-in for the vendor IM SDK's QStatRequest (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class QStatRequest {
	private String accountId;
	private int qStatFlag;
	private long timestamp;

	public QStatRequest() {
	}

	public void setAccountId(String a0) {
		this.accountId = a0;
	}

	public void setQStatFlag(int a0) {
		this.qStatFlag = a0;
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
