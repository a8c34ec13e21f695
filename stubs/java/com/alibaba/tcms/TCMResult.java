package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's result (outside code): success and its data.
 */
public class TCMResult {
	private final boolean success;
	private final Object data;

	public TCMResult(boolean success, Object data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getData() {
		return data;
	}
}
