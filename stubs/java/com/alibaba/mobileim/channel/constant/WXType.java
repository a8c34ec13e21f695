package com.alibaba.mobileim.channel.constant;

/**
 * Stand-in for the vendor IM SDK's constant sets (outside code): the states and kinds the SDK's
 * own files name, each with an int value.
 */
public class WXType {
	public enum WXAppTokenType {
		cloudSync(0);

		private final int value;

		WXAppTokenType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum WXEnvType {
		online(0), daily(1), test(2);

		private final int value;

		WXEnvType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum WXInitState {
		idle(0), initing(1), success(2), fail(3);

		private final int value;

		WXInitState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum WXPwdType {
		password(0), token(1), ssoToken(2), auth(3), openimToken(4);

		private final int value;

		WXPwdType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum WXSysEventType {
		net_state(0), service_state(1);

		private final int value;

		WXSysEventType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum WXTribeMsgType {
		text(0), image(1), audio(2);

		private final int value;

		WXTribeMsgType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum WXLoginState {
		idle(0), logining(1), success(2), fail(3), disconnect(4);

		private final int value;

		WXLoginState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
