package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the vendor IM SDK's file message body (outside code).
 */
public abstract class YWFileMessageBody extends YWMessageBody {
	public abstract YWMessageType.DownloadState getDownloadState();
}
