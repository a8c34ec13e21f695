package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;

/**
 * Stand-in for the IM SDK's kit (outside code): login service, account, conversation service
 * and the chat screen's intent.
 */
public class YWIMKit {
	private final Application application;
	private final String appKey;
	private final YWAccount account = new YWAccount();
	private final IYWLoginService loginService = new IYWLoginService() {
		public void login(YWLoginParam param, IWxCallback callback) {
			account.login(param.getUserId(), param.getPassword(), 0L, callback);
		}

		public void logout(IWxCallback callback) {
			account.logout(callback);
		}
	};

	YWIMKit(Application application, String appKey) {
		this.application = application;
		this.appKey = appKey;
	}

	public IYWLoginService getLoginService() {
		return loginService;
	}

	public YWAccount getAccount() {
		return account;
	}

	public IYWConversationService getConversationService() {
		return account.getConversationService();
	}

	/** Unread messages over all conversations. */
	public int getUnreadCount() {
		return getConversationService().getAllUnreadCount();
	}

	/** The chat screen with a peer, by the peer's IM user id. */
	public Intent getChattingActivityIntent(String userId) {
		Intent intent = new Intent();
		intent.setClassName(application, "com.alibaba.mobileim.ui.WxChattingActivity");
		intent.putExtra("extraUserId", userId);
		intent.putExtra("extraAppKey", appKey);
		return intent;
	}
}
