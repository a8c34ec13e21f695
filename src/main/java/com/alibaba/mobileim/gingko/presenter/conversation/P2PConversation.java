/*
 * Person-to-person conversation presenter that checks and routes outgoing messages. Construction
 * records the target id and posts a contact sync task on the main handler. sendMessage refuses
 * messages already marked as sent and messages to unknown or blocked contacts. It then runs the
 * base send step and sends to the normalized target id, wrapping the caller's callback in a
 * P2PSendCallback.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.LogReporter;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;

public class P2PConversation extends ConversationPresenter implements P2PSupport {

    protected String target;

    public P2PConversation(LoginPresenter imCtx, ConversationItemListener listener, ConversationModel model,
                           Context c) {
        super(imCtx, listener, model, c);
        this.target = model.getConversationId();
        // The sync task is posted rather than run inline, so it runs after the constructor
        // returns, on the handler's thread.
        mainHandler.post(new P2PContactSyncTask(this));
    }

    protected void setTarget(String target) {
        this.target = target;
    }

    /**
     * A non-empty id that passes neither AccountUtils check throws in debug builds; otherwise it
     * is reported and given the fixed prefix. Empty or accepted ids come back unchanged.
     */
    private String normalizeP2PId(String oldId) {
        String targetId = oldId;
        if (!TextUtils.isEmpty(oldId) && !AccountUtils.isSupportP2PImAccount(oldId) && !AccountUtils.isCnPublicUserId(oldId)) {
            if (IMChannel.DEBUG) {
                throw new WXRuntimeException("incorrect conversationId");
            }
            LogReporter.report(2, "P2PConversation", (new StringBuilder()).append("userid:").append(oldId).toString());
            targetId = (new StringBuilder()).append("cnhhupan").append(oldId).toString();
        }
        return targetId;
    }

    @Override
    public void sendMessage(YWMessage message, long reserved, IWxCallback callback) {
        // Subtype 67 takes a separate send path that skips the sent-state and contact checks
        // below.
        if (message.getSubType() == 67)
            messageProcessor.sendMessageAt(accountPresenter.getChannel(), message, reserved, callback);
        else if (message.getHasSend() == YWMessageType.SendState.sended) {
            if (callback != null)
                callback.onError(100, "");
        } else {
            IWxContact contact = contactPresenter.getContact(conversationModel.getConversationId());
            // An unknown (null) or blocked contact fails with code 101 before anything is sent.
            if (contact == null || contact.isBlocked()) {
                if (callback != null)
                    callback.onError(101, "");
            } else {
                // The base send step runs before the target check, so it also runs when target is
                // empty.
                super.sendMessage(message, reserved, callback);
                if (TextUtils.isEmpty(target)) {
                    // With an empty target and a callback, the message is reset to its initial
                    // send state, reported with code 103 and written back to the database; without
                    // a callback none of this happens.
                    if (callback != null) {
                        ((Message) message).setHasSend(YWMessageType.SendState.init);
                        callback.onError(103, "");
                        updateMessageToDb((Message) message);
                    }
                    if (IMChannel.DEBUG)
                        throw new WXRuntimeException("mTarget id is empty");
                } else {
                    String targetId = normalizeP2PId(target);
                    // The callback is wrapped so progress and results pass through
                    // P2PSendCallback.
                    messageProcessor.sendMessageToTarget(accountPresenter.getChannel(), targetId, message, reserved, new P2PSendCallback(this, message, callback));
                }
            }
        }
    }

    @Override
    public YWConversationBody getConversationBody() {
        return new P2PConversationBody(this);
    }

    @Override
    public String getConversationId() {
        return conversationModel.getConversationId();
    }

    /**
     * The answer follows the model's current type, so an instance whose model was switched to
     * another type reports false.
     */
    @Override
    public boolean isP2P() {
        return conversationModel.getConversationType() == YWConversationType.P2P;
    }

}
