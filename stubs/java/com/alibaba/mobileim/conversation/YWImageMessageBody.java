package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the vendor IM SDK's image message body (outside code); the SDK's Message fills it.
 */
public abstract class YWImageMessageBody extends YWMessageBody {
	public abstract String getOriContent();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getFileSize();

	public abstract int getDownloadProgress();

	public abstract YWMessageType.DownloadState getDownloadState();

	public abstract void setHasDownload(YWMessageType.DownloadState state);
}
