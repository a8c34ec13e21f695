package com.taobao.statistic;

/**
 * Stand-in for the vendor statistics SDK (outside code): events are dropped; nothing is sent.
 */
public class TBS {
	public static class Ext {
		public static void commitEvent(int eventId, int arg, String value, String extra) {
		}
	}
}
