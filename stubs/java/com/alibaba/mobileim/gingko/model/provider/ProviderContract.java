package com.alibaba.mobileim.gingko.model.provider;

import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's content addresses of its message store (outside code): the message timeline.
 */
public class ProviderContract {
	public static class TimelineContract {
		public static final Uri CONTENT_URI = Uri.parse("content://com.alibaba.mobileim.provider/timeline");
	}
}
