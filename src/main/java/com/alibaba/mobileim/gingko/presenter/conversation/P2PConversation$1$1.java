package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.gingko.presenter.contact.ContactCallback;

class P2PConversation$1$1 implements ContactCallback {

    final P2PConversation$1 outer;

    P2PConversation$1$1(P2PConversation$1 p2pconversation$1) {
        this.outer = p2pconversation$1;
    }

    public void onContactUpdated(int updated) {
        // An empty name is cleared so it is worked out again after the contact changes.
        outer.conversation.showName = "";
    }
}
