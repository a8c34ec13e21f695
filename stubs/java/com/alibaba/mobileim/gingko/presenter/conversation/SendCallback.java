package com.alibaba.mobileim.gingko.presenter.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.message.Message;

/**
 * Stand-in for the vendor IM SDK's result of a conversation's send (outside code; written from
 * TribeConversationPresenter and P2PSendCallback): marks the message sent or back to unsent, tells
 * the conversation and hands the result on to the caller.
 */
class SendCallback implements IWxCallback {
	final ConversationPresenter conversation;
	final YWMessage message;
	final IWxCallback callback;

	SendCallback(ConversationPresenter conversation, YWMessage message, IWxCallback callback) {
		this.conversation = conversation;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... result) {
		if (message instanceof Message) {
			((Message) message).setHasSend(YWMessageType.SendState.sended);
			conversation.updateMessageToDb((Message) message);
		}
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	@Override
	public void onError(int code, String info) {
		if (message instanceof Message) {
			((Message) message).setHasSend(YWMessageType.SendState.init);
			conversation.updateMessageToDb((Message) message);
		}
		if (callback != null) {
			callback.onError(code, info);
		}
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) {
			callback.onProgress(progress);
		}
	}
}
