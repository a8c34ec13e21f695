package com.alibaba.sdk.android;

/**
 * Stand-in for the vendor sign-in SDK's result codes (outside code): a code and its message.
 */
public class ResultCode {
	public static final ResultCode SUCCESS = new ResultCode(100, "success");
	public static final ResultCode ILLEGAL_PARAM = new ResultCode(101, "illegal param");
	public static final ResultCode SYSTEM_EXCEPTION = new ResultCode(102, "system exception");
	public static final ResultCode REFRESH_SID_EXCEPTION = new ResultCode(103, "refresh sid exception");

	public final int code;
	public final String message;

	public ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
