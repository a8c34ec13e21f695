/*
 * Main-thread step that delivers one batch of stored P2P results to the callback and counts them
 * off pendingCount by the map's size. When the count drops to zero or below, it reports overall
 * success, cancels the timeout, resets the counters and recycles the manager.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.Map;

class BatchSuccessTask implements Runnable {
    final CloudRecentMsgManager owner;
    final Map       data;

    BatchSuccessTask(CloudRecentMsgManager owner,   Map       data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null || data.isEmpty()) {
            return;
        }

        owner.pendingCount = owner.pendingCount - data.size();

        if (owner.callback != null) {
            owner.callback.onSuccess(owner.resultCursor, data, "");
        }

        if (owner.pendingCount <= 0 && owner.callback != null) {
            WxLog.d("", "devlog 批量请求消息全部结束 成功");
            owner.callback.onSuccess();
            owner.mainHandler.removeCallbacks(owner.timeoutTask);
            owner.resultCursor = 0;
            owner.pendingCount = 0;
            CloudRecentMsgManager.recycle();
        }
    }

}
