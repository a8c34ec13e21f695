/*
 * Main-thread step for one finished result, either a tribe conversation or an empty P2P reply. It
 * counts one off pendingCount and passes the cursor and a map to onSuccess.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SuccessTask implements Runnable {
    final CloudRecentMsgManager owner;
    final String conversationId;
    final List data;
    final String data2;

    SuccessTask(CloudRecentMsgManager owner, String conversationId, List data, String data2) {
        this.owner = owner;
        this.conversationId = conversationId;
        this.data = data;
        this.data2 = data2;
    }

    @Override
    public void run() {
        Map map = new HashMap();
        owner.pendingCount--;
        // With a null id or null data, the map stays empty but is still delivered.
        if (conversationId != null && data != null) {
            map.put(conversationId, data);
        }

        if (owner.callback != null) {
            owner.callback.onSuccess(owner.resultCursor, map, data2);
        }

        // Exactly zero ends the batch with the argument-less onSuccess.
        if (owner.pendingCount == 0 && owner.callback != null) {
            WxLog.d("", "devlog 批量请求消息全部结束 成功");
            owner.callback.onSuccess();
            owner.mainHandler.removeCallbacks(owner.timeoutTask);
            owner.resultCursor = 0;
            owner.pendingCount = 0;
            CloudRecentMsgManager.recycle();
        }
    }

}
