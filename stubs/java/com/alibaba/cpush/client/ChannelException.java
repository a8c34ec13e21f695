package com.alibaba.cpush.client;

/**
 * Stand-in for the vendor push SDK's channel failure (outside code).
 */
public class ChannelException extends Exception {
	public ChannelException(String message) {
		super(message);
	}
}
