package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the vendor IM SDK's image message (outside code).
 */
public interface ImageChannelMessage extends ChannelMessage2 {
	int getFileSize();

	int getHeight();

	int getWidth();

	String getImagePreUrl();
}
