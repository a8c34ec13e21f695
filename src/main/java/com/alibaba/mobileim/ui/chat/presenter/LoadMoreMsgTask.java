/*
 * A Runnable wrapper so loadMoreMsg can be queued on a handler instead of being called inline.
 */
package com.alibaba.mobileim.ui.chat.presenter;

/**
 * Posted by onLoadMsg: loads the next page of older messages on the main thread.
 */
class LoadMoreMsgTask implements Runnable {
	final ChattingDetailPresenter presenter;

	LoadMoreMsgTask(ChattingDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.loadMoreMsg();
	}
}
