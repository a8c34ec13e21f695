package com.alibaba.tcms.track;

/**
 * Stand-in for the vendor push SDK's event tracking (outside code): events are dropped; nothing is sent.
 */
public class EventTrackManager {
	private static final EventTrackManager instance = new EventTrackManager();

	public static EventTrackManager getEventTrack() {
		return instance;
	}

	public void commitEvent(String type, String arg, String msgId, String eventId, String extra,
			java.util.Properties props, boolean ack, String appKey) {
	}
}
