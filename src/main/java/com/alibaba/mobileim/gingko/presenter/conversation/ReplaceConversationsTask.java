/*
 * Swaps the presenter's conversation list for a freshly loaded one, in load order, then tells the
 * presenter to notify its observers. The id set and the list are shared with the presenter and are
 * cleared and refilled together so they stay in step.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import java.util.Iterator;
import java.util.List;

/**
 * Runs on the main thread and replaces the presenter's list with the freshly loaded one.
 */
class ReplaceConversationsTask implements Runnable {

    final ConversationPresenter2 presenter;
    final List conversations;

    ReplaceConversationsTask(ConversationPresenter2 presenter, List conversations) {
        this.presenter = presenter;
        this.conversations = conversations;
    }

    public void run() {
        // conversationIds is cleared with the list, so only duplicates within this load are
        // skipped.
        presenter.conversations.clear();
        presenter.conversationIds.clear();
        for (Iterator iterator = conversations.iterator(); iterator.hasNext(); ) {
            ConversationPresenter conversation = (ConversationPresenter) iterator.next();
            // Set.add returns false for an id already seen, so a later duplicate is dropped and
            // the first one is kept.
            if (!presenter.conversationIds.add(conversation.getConversationId()))
                continue;
            presenter.conversations.add(conversation);
        }

        presenter.notifyChanged();
    }
}
