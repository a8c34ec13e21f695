package com.alibaba.mobileim.ui.chat.presenter;

/**
 * Runs after the loaded page has been placed: the list follows new messages again.
 */
class ChattingDetailPresenter$MyPresenterResult$1$1 implements Runnable {
	final ChattingDetailPresenter$MyPresenterResult$1 outer;

	ChattingDetailPresenter$MyPresenterResult$1$1(ChattingDetailPresenter$MyPresenterResult$1 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.result.presenter.mListView.setListAutoScroll(true);
	}
}
