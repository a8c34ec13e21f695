package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

/**
 * Stand-in for the IM SDK's listener of incoming (pushed) messages.
 */
public interface IYWPushListener {
	void onPushMessage(IYWContact contact, YWMessage message);

	void onPushMessage(YWTribe tribe, YWMessage message);
}
