/*
 * Main-thread step for one failed request: it counts the failure off pendingCount and passes the
 * code and message to onError. When that leaves the count at exactly zero, the batch ends with
 * onSuccess(message), the timeout is cancelled, the counters are reset and the manager is
 * recycled.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.util.WxLog;

class ErrorTask implements Runnable {
    final CloudRecentMsgManager owner;
    final int code;
    final String message;

    ErrorTask(CloudRecentMsgManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        owner.pendingCount--;
        if (owner.callback != null)
            owner.callback.onError(code, message);
        if (owner.pendingCount == 0 && owner.callback != null) {
            WxLog.d("", "devlog 批量请求消息全部结束 部分失败");
            owner.callback.onSuccess(message);
            owner.mainHandler.removeCallbacks(owner.timeoutTask);
            owner.resultCursor = 0;
            owner.pendingCount = 0;
            CloudRecentMsgManager.recycle();
        }
    }
}
