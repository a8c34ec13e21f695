package com.alibaba.sdk.android.session.task;

/**
 * Stand-in for the vendor sign-in SDK's step after a session refresh (outside code): the page is
 * loaded again with the new session.
 */
class RefreshSessionCallback implements Runnable {
	private final RefreshSessionTask task;

	RefreshSessionCallback(RefreshSessionTask task) {
		this.task = task;
	}

	public void run() {
		task.webView.reload();
	}
}
