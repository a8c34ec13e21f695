/*
 * Any security notice redraws every row through the presenter's adapter, not just the row of the
 * message passed in.
 */
package com.alibaba.mobileim.ui.chat.presenter;

import com.alibaba.mobileim.conversation.IYWSecurityListener;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Security warnings on sent messages: the list is redrawn so the warning shows under the message.
 */
class SecurityNotifyListener implements IYWSecurityListener {
	final ChattingDetailPresenter presenter;

	SecurityNotifyListener(ChattingDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSecurityNotify(YWMessage message) {
		presenter.adapter.notifyDataSetChanged();
	}
}
