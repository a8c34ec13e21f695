/*
 * Chooses which peer account a P2P conversation sends to, and keeps a list of recent peers on the
 * conversation model with the newest last. The constructor seeds the target from the newest entry
 * of that list. Each refresh of the latest message moves a non-self author to the end of the list,
 * and on forward loads it switches the target to that author. setTarget looks for a contact
 * reporting online status 0, trying the requested account, then the recent list, then the loaded
 * message authors, and otherwise uses the conversation id.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;

import java.util.List;

public class PeerTargetPresenter extends P2PConversation implements PeerSupport {

    /**
     * Set by normalizeP2PId whenever the stored target differs from the conversation id; nothing
     * here clears it.
     */
    private boolean targetChanged;

    public PeerTargetPresenter(LoginPresenter presenter, ConversationItemListener convsationListener, ConversationModel conversationModel,
            Context context) {
        super(presenter, convsationListener, conversationModel, context);

        String[] recents = conversationModel.getRecentTargets();
        if (recents != null && recents.length > 0) {
            // Goes through setTarget, so the newest recent peer is kept only if it passes the
            // checks there; otherwise another candidate or the conversation id is chosen.
            setTarget(recents[recents.length - 1]);
        }
    }

    private void setTarget2(String target) {
        super.target = target;
    }

    @Override
    protected ChannelMessage2 updateLatestMessage(int count, boolean forward, int position, int limit) {
        ChannelMessage2 msg = super.updateLatestMessage(count, forward, position, limit);

        ChannelMessage2 latestMessage = (ChannelMessage2) messageManager.getLastMessage();
        // Only a latest message written by someone other than the logged-in user updates the
        // recent list and the target.
        if (latestMessage != null && !AccountUtils.equalAccount(accountPresenter.getUserId(), latestMessage.getAuthorId())) {
            String target = latestMessage.getAuthorId();
            String[] recents = conversationModel.getRecentTargets();

            if (recents != null && recents.length != 0) {
                if (!TextUtils.equals(recents[recents.length - 1], target)) {
                    // 把该发送者移到最近列表的末尾，不在列表中则追加
                    boolean exist = false;
                    int len = recents.length;
                    // Once the target is found, each later entry shifts one slot left and the
                    // target lands in the last slot, so [a, b, c] with target b becomes [a, c, b];
                    // entries before the match stay put.
                    for (int i = 0; i < len; i++) {
                        String element = recents[i];
                        if (!exist && TextUtils.equals(element, target)) {
                            exist = true;
                        }
                        if (exist) {
                            if (i + 1 < len) {
                                recents[i] = recents[i + 1];
                            } else {
                                recents[i] = target;
                            }
                        }
                    }

                    // Target not found, so the list is copied into an array one longer with the
                    // target appended: [a, b, c] plus d gives [a, b, c, d].
                    if (!exist) {
                        String[] result = new String[recents.length + 1];
                        result[recents.length] = target;
                        for (int i = 0, n = recents.length; i < n; i++) {
                            result[i] = recents[i];
                        }
                        conversationModel.setRecentTargets(result);
                    } else {
                        conversationModel.setRecentTargets(recents);
                    }
                }
            } else {
                // A null or empty list restarts with only this author.
                String[] result = new String[] {target};
                conversationModel.setRecentTargets(result);
            }

            // Only a forward load with a positive count switches the target, and it skips the
            // online-status checks in setTarget.
            if (forward && count > 0) {
                if (!TextUtils.equals(target, accountPresenter.getUserId())) {
                    setTarget2(target);
                }
            }
        }

        return msg;
    }

    @Override
    public void setTarget(String target) {
        // Empty targets and the own account are ignored, leaving the current target unchanged.
        if (TextUtils.isEmpty(target)) {
            return;
        }

        if (TextUtils.equals(target, accountPresenter.getUserId())) {
            return;
        }

        IWxContact peer = contactPresenter.getContact(target);
        // The requested account wins outright when its contact is known and reports online status
        // 0.
        if (peer != null && peer.getOnlineStatus() == 0) {
            setTarget2(target);
            return;
        }

        String[] recents = conversationModel.getRecentTargets();
        if (recents != null) {
            // Walks from newest to oldest, skipping the requested account and the conversation id.
            for (int i = recents.length - 1; i >= 0; --i) {
                String element = recents[i];
                if (TextUtils.equals(target, element) || TextUtils.equals(conversationModel.getConversationId(), element)) {
                    continue;
                }

                peer = contactPresenter.getContact(element);
                if (peer != null && peer.getOnlineStatus() == 0) {
                    setTarget2(element);
                    return;
                }
            }
        }

        // Next come the authors of the loaded messages, in list order, excluding self, the
        // requested account and the conversation id.
        List<YWMessage> messages = messageManager.getMessages();
        for (YWMessage message : messages) {
            ChannelMessage2 cm = (ChannelMessage2) message;
            if (!AccountUtils.equalAccount(cm.getAuthorId(), accountPresenter.getUserId())
                    && !TextUtils.equals(cm.getAuthorId(), target) && !TextUtils.equals(cm.getAuthorId(), conversationModel.getConversationId())) {
                peer = contactPresenter.getContact(cm.getAuthorId());
                if (peer != null && peer.getOnlineStatus() == 0) {
                    setTarget2(cm.getAuthorId());
                    return;
                }
            }
        }

        // No candidate matched, so the conversation id becomes the target even when a different
        // account was requested.
        setTarget2(conversationModel.getConversationId());
    }

    protected void normalizeP2PId(String p2pId) {
        super.target = p2pId;
        if (!TextUtils.equals(conversationModel.getConversationId(), p2pId)) {
            targetChanged = true;
        }
    }

    @Override
    public boolean isP2P() {
        return true;
    }
}
