/*
 * The first link of a chain to ListAutoScrollTask; it hands over the load callback so the next
 * task can reach the presenter and its list.
 */
package com.alibaba.mobileim.ui.chat.presenter;

/**
 * Runs 100 ms after a load succeeds and posts one more task to the main handler, so it runs after
 * work already queued there.
 */
class PostAutoScrollTask implements Runnable {
	final MyPresenterResult result;

	PostAutoScrollTask(MyPresenterResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		result.presenter.handler.post(new ListAutoScrollTask(this));
	}
}
