package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Posted from the constructor: asks the contact manager for the peer, and clears the shown name when
 * the peer's profile changes.
 */
class P2PConversation$1 implements Runnable {

    final P2PConversation conversation;

    P2PConversation$1(P2PConversation conversation) {
        this.conversation = conversation;
    }

    public void run() {
        conversation.contactPresenter.syncContact(conversation.getConversationId(), new P2PConversation$1$1(this));
    }
}
