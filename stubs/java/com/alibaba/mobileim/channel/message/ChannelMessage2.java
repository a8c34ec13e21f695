package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the vendor IM SDK's channel message (outside code): what a message read from the channel carries. The SDK's own Message implements it.
 */
public interface ChannelMessage2 {
	String getAuthorId();

	String getAuthorName();

	byte[] getBlob();

	String getContent();

	String getFrom();

	long getMsgId();

	int getSecurity();

	java.util.List getSecurityTips();

	int getSubType();

	long getTime();

	double getLatitude();

	double getLongitude();
}
