/*
 * Wraps a caller's download callback. It records progress on the message and forwards each event
 * to the inner callback when that callback is not null.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.message.Message;

class DownloadCallbackWrapper implements IWxCallback {

	final MessageFileManager owner;
	final IWxCallback callback;
	final Message message;
	
	DownloadCallbackWrapper(MessageFileManager owner, IWxCallback callback, Message message) {
		this.owner = owner;
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void onError(int code, String info) {
		if (callback != null) {
			// Every error is forwarded with code 1; the incoming code is dropped and only the info
			// text passes on.
			callback.onError(1, info);
		}		
	}

	@Override
	public void onProgress(int progress) {
		message.setDownloadProgress(progress);
		if (callback != null) {
			callback.onProgress(progress);
		}
	}

	@Override
	public void onSuccess(Object... result) {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

}
