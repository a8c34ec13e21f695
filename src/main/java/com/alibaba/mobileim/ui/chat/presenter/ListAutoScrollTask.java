/*
 * Reaches the presenter through the posting task and its load callback, then turns list auto
 * scroll back on.
 */
package com.alibaba.mobileim.ui.chat.presenter;

/**
 * Runs after the loaded page has been placed: the list follows new messages again.
 */
class ListAutoScrollTask implements Runnable {
	final PostAutoScrollTask postTask;

	ListAutoScrollTask(PostAutoScrollTask postTask) {
		this.postTask = postTask;
	}

	@Override
	public void run() {
		postTask.result.presenter.mListView.setListAutoScroll(true);
	}
}
