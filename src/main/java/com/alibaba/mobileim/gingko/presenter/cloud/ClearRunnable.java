package com.alibaba.mobileim.gingko.presenter.cloud;

/**
 * Timeout task; it ends the batch as failed, telling the callback, and drops the manager.
 */
class ClearRunnable implements Runnable {
    final CloudRecentMsgManager owner;

    ClearRunnable(CloudRecentMsgManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reported with the code of a failed P2P batch (P2PCallback), so the caller learns the
        // batch ended.
        if (owner.callback != null)
            owner.callback.onError(4, owner.accountId);
        CloudRecentMsgManager.recycle();
    }

}
