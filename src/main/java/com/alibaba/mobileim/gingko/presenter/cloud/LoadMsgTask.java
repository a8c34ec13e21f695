/*
 * Worker-thread step that dispatches the copied conversation list.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.List;

class LoadMsgTask implements Runnable {
    final CloudRecentMsgManager owner;
    final int loadType;
    final List  csvList;

    LoadMsgTask(CloudRecentMsgManager owner, int loadType,   List  csvList) {
        this.owner = owner;
        this.loadType = loadType;
        this.csvList = csvList;
    }

    @Override
    public void run() {
        WxLog.d("", "devlog loadMsgType == " + loadType + " startloadMsgs");
        int ret = owner.dispatchConversations(loadType, csvList);
        // A return of 6 means requests are out and their results will end the batch; 3, nothing to
        // load, goes straight to FinishTask as success.
        if (ret != 6) {
            owner.postFinish(ret, null);
        }
    }
}
