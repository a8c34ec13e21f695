package com.alibaba.mobileim.ui.chat.presenter;

/**
 * Posted by onLoadMsg: loads the next page of older messages on the main thread.
 */
class ChattingDetailPresenter$3 implements Runnable {
	final ChattingDetailPresenter presenter;

	ChattingDetailPresenter$3(ChattingDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.loadMoreMsg();
	}
}
