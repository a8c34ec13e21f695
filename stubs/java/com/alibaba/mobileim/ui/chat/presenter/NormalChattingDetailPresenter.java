package com.alibaba.mobileim.ui.chat.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.chat.view.IChattingDetailView;

/**
 * Stand-in for the vendor IM SDK's one-to-one chat presenter (outside code; written from
 * ChattingReplayBar, its caller): the SDK's own ChattingDetailPresenter with the reply bar's hooks.
 * Opening the expand panel hides the keyboard; the send and input clicks need nothing more here.
 */
public class NormalChattingDetailPresenter extends ChattingDetailPresenter {
	public NormalChattingDetailPresenter(Activity context, Bundle bundle, View parentView, IChattingDetailView view) {
		super(context, bundle, parentView, view);
	}

	public YWConversation getConversation() {
		return mConversation;
	}

	public void handleClickExpandButton() {
		view.hidKeyBoard();
	}

	public void handleClickSendButton() {
	}

	public void handleInputViewClick() {
	}
}
