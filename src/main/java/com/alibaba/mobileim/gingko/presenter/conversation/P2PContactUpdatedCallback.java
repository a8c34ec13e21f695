/*
 * Receives contact updates for one conversation, which it reaches through the sync task that made
 * it; the count passed in is not read.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.gingko.presenter.contact.ContactCallback;

class P2PContactUpdatedCallback implements ContactCallback {

    final P2PContactSyncTask syncTask;

    P2PContactUpdatedCallback(P2PContactSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    public void onContactUpdated(int updated) {
        // An empty name is cleared so it is worked out again after the contact changes.
        syncTask.conversation.showName = "";
    }
}
