package com.alibaba.mobileim.gingko.model.provider;

import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's content addresses of its message store (outside code): messages.
 */
public class MessageProviderUris {
	public static final Uri CONTENT_URI = Uri.parse("content://com.alibaba.mobileim.provider/messages");
	public static final Uri MESSAGES = CONTENT_URI;
}
