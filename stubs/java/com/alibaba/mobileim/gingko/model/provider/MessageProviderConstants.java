package com.alibaba.mobileim.gingko.model.provider;

import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's content addresses of its message store (outside code): messages.
 */
public class MessageProviderConstants {
	public static class MessageProviderUris {
		public static final Uri MESSAGE_URI = com.alibaba.mobileim.gingko.model.provider.MessageProviderUris.CONTENT_URI;
	}
}
