/*
 * Presents a tribe (group) conversation. It builds a message list bound to the tribe's
 * conversation id and tribe id, and sends messages through the message processor addressed by
 * tribe id. It also exposes the tribe as the conversation body. Tribe details come from the login
 * presenter's tribe manager, and when the manager has no record a placeholder tribe carrying only
 * the id is shown.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.conversation.ConversationModel;
import com.alibaba.mobileim.gingko.model.tribe.DefaultTribe;
import com.alibaba.mobileim.gingko.model.tribe.TribeInfo;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;
import com.alibaba.mobileim.gingko.presenter.message.MessageListPresenter;
import com.alibaba.mobileim.gingko.presenter.tribe.TribeManager;

public class TribeConversationPresenter extends ConversationPresenter implements
		MessageCallback {

	TribeManager tribeManager;

	protected TribeConversationPresenter(LoginPresenter presenter,
			ConversationItemListener conversationListener,
			ConversationModel conversationModel, Context context) {
		super(presenter, conversationListener, conversationModel, context);
		// Must be assigned before the message list is built, because notifyChanged reads it to
		// compute the last constructor argument.
		tribeManager = presenter.getTribeManager();
		messageManager = new MessageListPresenter(this.context, presenter,
				this.conversationModel.getConversationId(),
				this.conversationModel.getConversationType(), this.conversationModel.getTribeId(),
				!notifyChanged());
		messageManager.addListener(messageCallback);
		new Handler(Looper.getMainLooper());
	}

	@Override
	public void sendMessage(final YWMessage message, long timeout,
			final IWxCallback callback) {
		YWMessageType.SendState state = message.getHasSend();
		// An already-sent message is rejected with error code 100 and an empty description and is
		// not sent again.
		if (state == YWMessageType.SendState.sended) {
			if (callback != null) {
				callback.onError(100, "");
			}
			return;
		}

		// Superclass handling runs first, and then the message goes to the channel keyed by tribe
		// id; SendCallback wraps the caller's callback, which may be null.
		super.sendMessage(message, timeout, callback);
		messageProcessor.sendMessage(accountPresenter.getChannel(),
				conversationModel.getTribeId(), message,
				new SendCallback(this, message, callback));
	}

	@Override
	public long getTribeId() {
		return conversationModel.getTribeId();
	}

	@Override
	public YWConversationBody getConversationBody() {
		// Each call creates a new body, which reads the model and manager only when getTribe runs.
		return new TribeBody(this);
	}

	/**
	 * Returns false with no tribe manager or no tribe info for the id; otherwise it returns the
	 * tribe's enabled flag.
	 */
	public boolean notifyChanged() {
		boolean bRet = false;
		if (null != tribeManager) {
			TribeInfo tinfo = tribeManager.getTribe(getTribeId());
			if (null != tinfo)
				bRet = tinfo.isEnabled();
		}
		return bRet;
	}

	class TribeBody extends YWTribeConversationBody {
		final TribeConversationPresenter owner;

		TribeBody(TribeConversationPresenter owner) {
			super();
			this.owner = owner;
		}

		@Override
		public YWTribe getTribe() {
			// Every "tribe" substring is removed and the rest is parsed as a long, so "tribe12345"
			// gives 12345. A non-numeric remainder makes Long.valueOf throw NumberFormatException,
			// and the id comes from the conversation id, not from getTribeId.
			String tribeId = owner.conversationModel.getConversationId().replace(
					"tribe", "");
			// 找不到群信息时只创建一个临时的群供显示使用
			TribeInfo info = owner.tribeManager.getTribe(Long.valueOf(tribeId)
					.longValue());
			if (info == null) {
				DefaultTribe tribe = new DefaultTribe();
				tribe.setTribeId(Long.valueOf(tribeId).longValue());
				info = tribe;
			}
			return info;
		}
	}
}
