/*
 * When run, asks the conversation's contact presenter to sync the contact keyed by the
 * conversation id, passing a callback that leads back to this task.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

/**
 * Posted from the constructor: asks the contact manager for the peer, and clears the shown name when
 * the peer's profile changes.
 */
class P2PContactSyncTask implements Runnable {

    final P2PConversation conversation;

    P2PContactSyncTask(P2PConversation conversation) {
        this.conversation = conversation;
    }

    public void run() {
        conversation.contactPresenter.syncContact(conversation.getConversationId(), new P2PContactUpdatedCallback(this));
    }
}
