package com.alibaba.mobileim.gingko.model.provider;

import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's content addresses of its message store (outside code): messages.
 */
public class ProviderUris {
	public static final Uri MESSAGE = MessageProviderUris.CONTENT_URI;
}
