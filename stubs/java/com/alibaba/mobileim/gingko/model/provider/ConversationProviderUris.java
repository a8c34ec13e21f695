package com.alibaba.mobileim.gingko.model.provider;

import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's content addresses of its message store (outside code): conversations.
 */
public class ConversationProviderUris {
	public static final Uri CONVERSATIONS = Uri.parse("content://com.alibaba.mobileim.provider/conversations");
}
