package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the vendor IM SDK's voice message body (outside code); the SDK's Message fills it.
 */
public abstract class YWAudioMessageBody extends YWMessageBody {
	public abstract int getPlayTime();

	public abstract int getFileSize();

	public abstract int getDownloadProgress();

	public abstract YWMessageType.DownloadState getDownloadState();

	public abstract void setHasDownload(YWMessageType.DownloadState state);

	public abstract YWMessageType.ReadState getHasRead();

	public abstract void setHasRead(YWMessageType.ReadState state);
}
