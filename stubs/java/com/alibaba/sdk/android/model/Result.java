package com.alibaba.sdk.android.model;

/**
 * Stand-in for the vendor sign-in SDK's call result (outside code): code, message and data.
 */
public class Result {
	public int code;
	public String message;
	public Object data;

	public static Result result(com.alibaba.sdk.android.ResultCode resultCode) {
		return result(resultCode.code, resultCode.message);
	}

	public static Result result(int code, String message) {
		Result r = new Result();
		r.code = code;
		r.message = message;
		return r;
	}

	public static Result result(Object data) {
		Result r = new Result();
		r.code = com.alibaba.sdk.android.ResultCode.SUCCESS.code;
		r.data = data;
		return r;
	}
}
