/*
 * Network callback for one tribe request, holding that request's conversation id and its time
 * window in seconds.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.os.SystemClock;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.UTWrapper;

class TribeCallback implements IWxCallback {
    final CloudRecentMsgManager owner;
    long startTime = 0;
    long endTime = 0;
    String conversationId = null;

    /**
     * endTime comes before startTime in this argument list; syncTribeMessages2 passes now first.
     */
    public TribeCallback(CloudRecentMsgManager owner, long endTime, long startTime, String conversationId) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
        this.conversationId = conversationId;
    }

    @Override
    public void onSuccess(Object... arg0) {
        // The reply is parsed on the worker thread.
        owner.workHandler.post(new TribeResultTask(this, arg0));
    }

    @Override
    public void onError(int code, String info) {
        // A failure counts as one error with code 5 and the conversation id, and is logged as a
        // failed 65119 event.
        owner.postError(5, this.conversationId);
        UTWrapper.commitCustomUTEvent("Page_SessionList", 65119,
                true, null, "0", String.valueOf(SystemClock.elapsedRealtime() - owner.tribeStartMillis), null);
    }

    @Override
    public void onProgress(int arg0) {
    }

}
