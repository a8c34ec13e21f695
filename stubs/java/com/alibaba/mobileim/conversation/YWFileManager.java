package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the vendor IM SDK's file download service (outside code); the SDK's own
 * MessageFileManager does the work.
 */
public abstract class YWFileManager {
	public abstract void downloadFile(YWMessage message, String targetFilePath, String targetFileName, IWxCallback callback);

	public abstract void downloadFile(String url, String targetFilePath, String targetFileName, IWxCallback callback);
}
