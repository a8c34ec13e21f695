package com.alibaba.mobileim.channel.exception;

/**
 * Stand-in for the vendor IM SDK's WXRuntimeException (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class WXRuntimeException extends RuntimeException {

	public WXRuntimeException() {
	}

	public WXRuntimeException(String message) {
		super(message);
	}
}
