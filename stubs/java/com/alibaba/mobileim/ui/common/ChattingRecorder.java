package com.alibaba.mobileim.ui.common;

/**
 * Stand-in for the vendor IM SDK's ChattingRecorder (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ChattingRecorder {

	public ChattingRecorder(com.alibaba.mobileim.channel.event.IWxCallback a0, int a1, int a2, int a3) {
	}

	public void cancel() {
	}

	public int getAmplitude() {
		return 0;
	}

	public void recycle() {
	}

	public void startRecorder() {
	}

	public void stop() {
	}
}
