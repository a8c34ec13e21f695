/*
 * Drives the message list through one history load. onProgress records the list size each time it
 * fires and, at 50, swaps the loading indicator for the cloud view. onSuccess compares the new
 * size with that record to set auto scroll, the scroll position and the end of history, then
 * schedules auto scroll back on. onError only hides the cloud view and ends loading.
 */
package com.alibaba.mobileim.ui.chat.presenter;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Callback for message loading; preSize is the list size when loading began, used to measure how
 * many messages arrived.
 */
class MyPresenterResult implements IWxCallback {
	private boolean isShowCloudView;
	private int preSize;
	final ChattingDetailPresenter presenter;

	MyPresenterResult(ChattingDetailPresenter presenter) {
		this.presenter = presenter;
		isShowCloudView = false;
		preSize = 0;
	}

	public void onError(int errCode, String description) {
		if (!presenter.context.isFinishing()) {

		}
		// Hidden only if onProgress showed it, and the flag is cleared so the view is hidden once.
		if (isShowCloudView) {
			presenter.mListView.hideCloudView();
			isShowCloudView = false;
		}
		presenter.mListView.finishLoadMsg();
	}

	/**
	 * Progress 50 switches from the normal loading state to the cloud view; onSuccess or onError
	 * hides it again.
	 */
	public void onProgress(int progress) {
		if (presenter.chattingDetaiList != null) {
			// Taken on every progress call, so preSize holds the size at the last report before
			// success; with no progress report at all it stays 0.
			preSize = presenter.chattingDetaiList.size();
		}
		if (progress == 50) {
			presenter.mListView.finishLoadMsg();
			presenter.mListView.showCloudView();
			isShowCloudView = true;
		}
	}

    public void onSuccess(Object[] result) {
        // No growth turns auto scroll on; new history turns it off so the view stays on what was
        // read.
        if (preSize == presenter.chattingDetaiList.size()) {
            presenter.mListView.setListAutoScroll(true);
        }
        else {
            presenter.mListView.setListAutoScroll(false);
        }
        presenter.msgLoad = true;
        if (isShowCloudView) {
            presenter.mListView.hideCloudView();
            isShowCloudView = false;
        }
        presenter.adapter.notifyDataSetChanged();
        // Lands just past the newly added rows: with preSize 20 and size 40 the position is 21.
        presenter.mListView.setListToPosition(1 + (-preSize +presenter.chattingDetaiList.size()));

        // A page smaller than onceReadSize means history is exhausted; with onceReadSize 20, 15
        // new messages ends further loading.
        if(presenter.chattingDetaiList.size()-preSize<presenter.onceReadSize
                ) {
            presenter.mListView.onNoMoreMsg();
        }
        presenter.handler.postDelayed(new PostAutoScrollTask(this), 100);
        presenter.mListView.finishLoadMsg();
    }

}
