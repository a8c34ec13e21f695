package com.alibaba.mobileim.gingko.presenter.cloud;

/**
 * Timeout task; it drops the manager without notifying the callback.
 */
class ClearRunnable implements Runnable {
    final CloudRecentMsgManager owner;

    ClearRunnable(CloudRecentMsgManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CloudRecentMsgManager.recycle();
    }

}
