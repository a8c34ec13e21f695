package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the vendor IM SDK's gif message (outside code).
 */
public interface GifChannelMessage extends ImageChannelMessage {
	String getMd5();
}
