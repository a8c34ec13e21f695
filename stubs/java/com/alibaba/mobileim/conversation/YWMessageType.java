package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the IM SDK's message states (outside code). The int values are what the message
 * table stores (hasRead 1 = read, as MessageListPresenter writes it).
 */
public class YWMessageType {

	public enum SendState {
		init(0), sending(1), sended(2), received(3);

		private final int value;

		SendState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static SendState valueOf(int value) {
			for (SendState s : values()) {
				if (s.value == value) {
					return s;
				}
			}
			return init;
		}
	}

	public enum ReadState {
		init(0), read(1);

		private final int value;

		ReadState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static ReadState valueOf(int value) {
			return value == 1 ? read : init;
		}
	}

	public enum DownloadState {
		init(0), success(1), fail(2);

		private final int value;

		DownloadState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static DownloadState valueOf(int value) {
			for (DownloadState s : values()) {
				if (s.value == value) {
					return s;
				}
			}
			return init;
		}
	}
}
