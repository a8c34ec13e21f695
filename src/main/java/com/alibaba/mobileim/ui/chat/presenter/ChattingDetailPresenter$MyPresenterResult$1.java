package com.alibaba.mobileim.ui.chat.presenter;

/**
 * Runs 100 ms after a load succeeds and posts one more task to the main handler, so it runs after
 * work already queued there.
 */
class ChattingDetailPresenter$MyPresenterResult$1 implements Runnable {
	final ChattingDetailPresenter$MyPresenterResult result;

	ChattingDetailPresenter$MyPresenterResult$1(ChattingDetailPresenter$MyPresenterResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		result.presenter.handler.post(new ChattingDetailPresenter$MyPresenterResult$1$1(this));
	}
}
