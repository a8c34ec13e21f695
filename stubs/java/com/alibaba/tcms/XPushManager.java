package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's message arriving as a broadcast (outside code): reads the push's data, kind and id from the intent's extras, and the device's client id.
 */
public class XPushManager {
	private static final XPushManager instance = new XPushManager();
	private String clientId;

	public static XPushManager getInstance() {
		return instance;
	}

	public String getMessage(android.content.Intent intent) {
		return intent.getStringExtra("xpush_data");
	}

	public String getMessageType(android.content.Intent intent) {
		return intent.getStringExtra("xpush_type");
	}

	public long getMessageId(android.content.Intent intent) {
		return intent.getLongExtra("xpush_msg_id", 0);
	}

	/** No push server here, so no client id is handed out. */
	public TCMResult getClientId() {
		return new TCMResult(clientId != null, clientId);
	}
}
