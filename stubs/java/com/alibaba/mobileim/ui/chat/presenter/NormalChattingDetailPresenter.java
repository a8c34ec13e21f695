package com.alibaba.mobileim.ui.chat.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.chat.view.IChattingDetailView;

/**
 * Stand-in for the vendor IM SDK's one-to-one chat presenter (outside code; written from
 * ChattingReplayBar and the chat screen, its callers): the SDK's own ChattingDetailPresenter with
 * the reply bar's hooks and the long press on a message.
 * Opening the expand panel hides the keyboard; the send and input clicks need nothing more here.
 */
public class NormalChattingDetailPresenter extends ChattingDetailPresenter {
	public NormalChattingDetailPresenter(Activity context, Bundle bundle, View parentView, IChattingDetailView view) {
		super(context, bundle, parentView, view);
	}

	public YWConversation getConversation() {
		return mConversation;
	}

	/** A long press on a message: the SDK's menu of what can be done with it. */
	public void onItemLongClick(int position, View v) {
		showOnItemLongClickDialog(position, null, v);
	}

	public void handleClickExpandButton() {
		view.hidKeyBoard();
	}

	public void handleClickSendButton() {
	}

	public void handleInputViewClick() {
	}
}
