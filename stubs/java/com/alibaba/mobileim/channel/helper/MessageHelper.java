package com.alibaba.mobileim.channel.helper;

import com.alibaba.mobileim.conversation.YWMessageType;

/**
 * Stand-in for the vendor IM SDK's message kinds (outside code): a message that is downloaded, and
 * one that is read.
 */
public interface MessageHelper {
	interface Downloadable {
		YWMessageType.DownloadState getDownloadState();

		void setHasDownload(YWMessageType.DownloadState state);
	}

	interface Readable {
		YWMessageType.ReadState getHasRead();

		void setHasRead(YWMessageType.ReadState state);
	}
}
