/*
 * Main-thread step that ends a batch without waiting for results: code 3 is reported as
 * onSuccess(resultMessage), and any other code goes through onError. Whether or not a callback is
 * still set, it then cancels the timeout, resets the counters and recycles the manager.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

class FinishTask implements Runnable {
    final CloudRecentMsgManager owner;
    final int resultCode;
    final String resultMessage;

    FinishTask(CloudRecentMsgManager owner, int resultCode, String resultMessage) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    @Override
    public void run() {
        if (resultCode == 3) {
            if (owner.callback != null) {
                owner.callback.onSuccess(resultMessage);
            }
        } else {
            if (owner.callback != null) {
                owner.callback.onError(resultCode, resultMessage);
            }
        }

        owner.mainHandler.removeCallbacks(owner.timeoutTask);
        owner.resultCursor = 0;
        owner.pendingCount = 0;

        CloudRecentMsgManager.recycle();
    }
}
