/*
 * Conversation presenter for custom-type conversations. Its id is read from the model each time,
 * and its body is a CustomConversationBody that wraps this presenter.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.Context;

import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

public class CustomConversation extends ConversationPresenter implements
		ConversationTarget {

	protected String target;

	protected CustomConversation(LoginPresenter imCtx,
                                 ConversationItemListener listener, ConversationModel model,
                                 Context c) {
		super(imCtx, listener, model, c);
		// target is captured once at construction and does not follow later id changes on the
		// model, unlike getConversationId.
		this.target = model.getConversationId();
	}

	@Override
	public String getConversationId() {
		return conversationModel.getConversationId();
	}

	@Override
	public YWConversationBody getConversationBody() {
		return new CustomConversationBody(this);
	}

}
