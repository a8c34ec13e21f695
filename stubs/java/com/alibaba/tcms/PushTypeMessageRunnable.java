package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's handling of a business push off the main thread (outside code): hands it to the receiver's processPushTypeMessage.
 */
class PushTypeMessageRunnable implements Runnable {
	private final TCMSBroadcastReceiver receiver;
	private final int pushType;
	private final android.content.Context context;
	private final String pushData;

	PushTypeMessageRunnable(TCMSBroadcastReceiver receiver, int pushType, android.content.Context context, long msgId,
			String eventId, Integer ack, String appKey, String pushData) {
		this.receiver = receiver;
		this.pushType = pushType;
		this.context = context;
		this.pushData = pushData;
	}

	public void run() {
		receiver.processPushTypeMessage(context, pushType, pushData);
	}
}
