/*
 * Worker-thread handling of a P2P batch reply: it keeps only the requested conversations, merges
 * each one's window into the timeline cache, stores the messages and posts the stored result to
 * the main thread. A malformed reply or any exception is posted as one error with code 4. Each
 * outcome is logged as a 65118 event with the elapsed time.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.os.SystemClock;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class P2PResultTask implements Runnable {
    final P2PCallback callback;

    final Object[] results;

    P2PResultTask(P2PCallback callback, Object[] results) {
        this.callback = callback;
        this.results = results;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();

        try {
            // A usable reply has exactly four items: the cursor, messages by id, max-read ids by
            // id, and one item not read here.
            if (results == null || results.length != 4) {
                callback.owner.postError(4, callback.owner.accountId);
                UTWrapper.commitCustomUTEvent("Page_SessionList", 65118,
                        true, null, "0",
                        String.valueOf(SystemClock.elapsedRealtime() - callback.owner.p2pStartMillis),
                        null);
            } else {

            callback.owner.resultCursor = (Long) results[0];
            Map map1 = new HashMap();
            Map timelineMap = new HashMap();
            Map messageMap = (Map) results[1];
            Map maxReadChannelMsgIdMap = (Map) results[2];
            // With no messages, one empty success is posted, counting one off pendingCount;
            // storing below still runs with an empty map.
            if (messageMap == null || messageMap.isEmpty()) {
                callback.owner.postSuccess(null, null, null);

            } else {
                Iterator iterator = messageMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry   entry = (Entry) iterator.next();
                    String key = (String)entry.getKey();
                    List value = (List)entry.getValue();
                    // Reply keys not in the request map are skipped.
                    if (!callback.conversationIds.containsKey(key)) {
                        continue;
                    }

                    String maxReadChannelMsgId;
                    if (maxReadChannelMsgIdMap != null && maxReadChannelMsgIdMap.containsKey(key)) {
                        maxReadChannelMsgId = (String) maxReadChannelMsgIdMap.get(key);
                    } else {
                        maxReadChannelMsgId = null;
                    }

                    String conversationId;
                    // Keys matching isCnTaobaoUserId are mapped back with tbIdToHupanId, so
                    // results carry the conversation's own id.
                    if (AccountUtils.isCnTaobaoUserId(key))
                        conversationId = AccountUtils.tbIdToHupanId(key);
                    else {
                        conversationId = key;
                    }

                    map1.put(conversationId, value);
                    long endTime = (Long) callback.conversationIds.get(key);

                    // Gets the reply cursor as startTime and this key's requested start time as
                    // endTime; with cache false, nothing is removed or saved.
                    List durations = callback.owner.bindTimeLine(true, callback.owner.resultCursor, endTime, value, conversationId, false);
                    timelineMap.put(conversationId, durations);
                }
            }

            // The stored result map goes to BatchSuccessTask, which counts off one per entry.
            Map result = CloudMessageManager.storeMessagesByConversation(callback.owner.context, map1, null, callback.owner.accountId);
            callback.owner.postBatchResult(result);
            UTWrapper.commitCustomUTEvent("Page_SessionList", 65118,
                    false, null, "1",
                    String.valueOf(SystemClock.elapsedRealtime() - callback.owner.p2pStartMillis),
                    null);
            }
        } catch (Throwable e) {
            // Any throwable, including a bad cast of a reply item, ends here as one error with
            // code 4.
            WxLog.d("CloudConversationRecentMsgMgr", e.getMessage());
            callback.owner.postError(4, callback.owner.accountId);
            UTWrapper.commitCustomUTEvent("Page_SessionList", 65118,
                    true, null, "0",
                    String.valueOf(SystemClock.elapsedRealtime() - callback.owner.p2pStartMillis),
                    null);
        }

        WxLog.d("P2PMessageCallback ", (System.currentTimeMillis() - start) + "");
        return;
    }
}
