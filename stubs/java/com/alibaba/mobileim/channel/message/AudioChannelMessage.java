package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the vendor IM SDK's voice message (outside code).
 */
public interface AudioChannelMessage extends ChannelMessage2 {
	int getFileSize();

	int getPlayTime();
}
