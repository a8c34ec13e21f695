/*
 * Network callback for the P2P batch request; it holds the requested id-to-start-time map used to
 * match replies.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.os.SystemClock;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.UTWrapper;

import java.util.HashMap;
import java.util.Map;

class P2PCallback implements IWxCallback {
    final CloudRecentMsgManager owner;
    Map conversationIds;

    public P2PCallback(CloudRecentMsgManager owner, Map conversationIds) {
        this.owner = owner;
        this.conversationIds = conversationIds;
    }

    @Override
    public void onSuccess(Object... arg0) {
        // Parsing and storing run on the worker thread, not on the network callback's thread.
        owner.workHandler.post(new P2PResultTask(this, arg0));
    }

    @Override
    public void onError(int code, String info) {
        // Any failure counts as one error with code 4 and the account id, then is logged as a
        // failed 65118 event with the elapsed time.
        owner.postError(4, owner.accountId);

        long costTime = SystemClock.elapsedRealtime() - owner.p2pStartMillis;
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", String.valueOf(code));
        UTWrapper.commitCustomUTEvent("Page_SessionList", 65118,
                true, null, "0", String.valueOf(costTime), params);
    }

    @Override
    public void onProgress(int arg0) {
    }

}
