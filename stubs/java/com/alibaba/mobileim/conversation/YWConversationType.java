package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's conversation kinds (outside code; values as the callers use them).
 */
public enum YWConversationType {
	P2P(1), Tribe(2), SHOP(3), Custom(4), unknow(-1);

	private final int value;

	YWConversationType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static YWConversationType valueOf(int value) {
		for (YWConversationType t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		return unknow;
	}
}
