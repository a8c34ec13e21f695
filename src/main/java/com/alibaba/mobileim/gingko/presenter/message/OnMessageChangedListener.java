/*
 * Receives the newest non-notice message after a sync changes the list.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import com.alibaba.mobileim.conversation.YWMessage;

public interface OnMessageChangedListener {
	void onMessageChanged(YWMessage lastMessage);
}
