/*
 * Send callback for person-to-person messages; it keeps a typed reference to its P2PConversation
 * and passes progress updates straight to SendCallback.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;

class P2PSendCallback extends SendCallback {

    final P2PConversation conversation;

    protected P2PSendCallback(P2PConversation conv, YWMessage ywMessage,
                              IWxCallback callback) {
        super(conv, ywMessage, callback);
        conversation = conv;
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
    }

}
