package com.alibaba.mobileim.channel.cloud.common;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.service.IEgoAccount;

/**
 * Stand-in for the vendor IM SDK's result of a cloud-token request (outside code): the account
 * is marked as having the cloud, and the waiting request is told.
 */
class CloudTokenCallback implements IWxCallback {
	private final IWxCallback delegate;
	private final IEgoAccount account;

	CloudTokenCallback(IWxCallback delegate, IEgoAccount account) {
		this.delegate = delegate;
		this.account = account;
	}

	public void onSuccess(Object... result) {
		try {
			account.setCloudIsOpened(true);
		} catch (android.os.RemoteException e) {
			// the account's service is gone; the request goes on without the mark
		}
		delegate.onSuccess(result);
	}

	public void onError(int code, String info) {
		delegate.onError(code, info);
	}

	public void onProgress(int progress) {
		delegate.onProgress(progress);
	}
}
