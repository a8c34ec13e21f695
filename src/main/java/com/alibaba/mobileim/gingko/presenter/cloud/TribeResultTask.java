/*
 * Worker-thread handling of one tribe reply: it converts the messages, merges the window into the
 * cached timeline with saving on, posts the result and logs a 65119 event.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.os.SystemClock;

import com.alibaba.mobileim.channel.util.UTWrapper;

import java.util.List;

class TribeResultTask implements Runnable {
    final TribeCallback owner;
    final Object[] results;

    TribeResultTask(TribeCallback owner, Object[] results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        // A usable reply has exactly two items, the message list and the channel's max message id;
        // anything else counts as one error with code 5.
        if (results == null || results.length != 2) {
            owner.owner.postError(5, this.owner.conversationId);
            UTWrapper.commitCustomUTEvent("Page_SessionList", 65119,
                    true, null, "0",
                    String.valueOf(SystemClock.elapsedRealtime() - owner.owner.tribeStartMillis),
                    null);
            return;
        }

        List msgs = (List) results[0];
        String channelMaxMsgId = (String) results[1];
        // Converted messages go to the callback, while bindTimeLine works on the raw list.
        List messages = owner.owner.convertMessages(msgs);

        owner.owner.bindTimeLine(false, owner.endTime, owner.startTime, msgs, owner.conversationId, true);
        owner.owner.postSuccess(owner.conversationId, messages, channelMaxMsgId);
        UTWrapper.commitCustomUTEvent("Page_SessionList", 65119,
                false, null, "1",
                String.valueOf(SystemClock.elapsedRealtime() - owner.owner.tribeStartMillis),
                null);
    }
}
