/*
 * Main-thread step that sets the number of results the batch waits for and resets the cursor to 0.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

class InitCountTask implements Runnable {
    final CloudRecentMsgManager owner;
    final int count;

    InitCountTask(CloudRecentMsgManager owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        owner.pendingCount = count;
        owner.resultCursor = 0;
    }
}
