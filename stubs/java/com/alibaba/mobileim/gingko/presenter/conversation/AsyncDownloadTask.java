package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXFileTools;

import java.io.File;

/**
 * Stand-in for the vendor IM SDK's background file download (outside code): fetches the URL through
 * the HTTP channel and writes it to the target file; the callback hears the file path or an error.
 */
class AsyncDownloadTask implements Runnable {
	private final String url;
	private final IWxCallback callback;
	private final String targetFilePath;
	private final String targetFileName;

	AsyncDownloadTask(MessageFileManager manager, String url, IWxCallback callback, String targetFilePath,
			String targetFileName) {
		this.url = url;
		this.callback = callback;
		this.targetFilePath = targetFilePath;
		this.targetFileName = targetFileName;
	}

	public void run() {
		byte[] data = HttpChannel.getInstance().downloadFile(null, url, null);
		if (data == null) {
			if (callback != null) {
				callback.onError(-1, "");
			}
			return;
		}
		WXFileTools.writeFile(targetFilePath, targetFileName, data);
		if (callback != null) {
			callback.onSuccess(new File(targetFilePath, targetFileName).getAbsolutePath());
		}
	}
}
