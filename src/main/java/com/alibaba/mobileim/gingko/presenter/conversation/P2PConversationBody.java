/*
 * Resolves the peer of a one-to-one conversation on every getContact call. The app's profile
 * callback is asked first. If no callback is set, or it knows no such user, a plain app contact is
 * built from the short id and the channel's app key. Nothing is cached, so each call asks again.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

/**
 * Body of a one-to-one conversation: the peer, by the conversation id without its prefix, as the
 * app's profile callback describes it.
 */
class P2PConversationBody extends YWP2PConversationBody {

    final P2PConversation conversation;

    P2PConversationBody(P2PConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public IYWContact getContact() {
        String userId = AccountUtils.getShortUserID(conversation.getConversationId());
        IYWContactProfileCallback profile = WXAPI.getInstance().getContactProfileCallback();
        IYWContact contact = profile == null ? null : profile.onFetchContactInfo(userId);
        // Never returns null; the fallback contact carries only the user id and the app key.
        return contact != null ? contact : YWContactFactory.createAPPContact(userId, IMChannel.getAppKey());
    }
}
