/*
 * Runnable posted to the main thread that hands the owner's current message list to the callback
 * and does nothing when the callback is null.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import com.alibaba.mobileim.channel.event.IWxCallback;

class SuccessNotifier implements Runnable {
	final MessageListPresenter owner;
	final IWxCallback callback;

	SuccessNotifier(MessageListPresenter owner, IWxCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onSuccess(owner.messages);
		}
	}
}
