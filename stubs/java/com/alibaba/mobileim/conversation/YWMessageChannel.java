package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.message.Message;

/**
 * Stand-in for the vendor IM SDK's message factory (outside code): a new, unsent message of each
 * kind (0 text, 1 image, 2 voice, 4 gif), with a new id and the current time; the SDK's own Message
 * carries it.
 */
public class YWMessageChannel {
	private static long nextMsgId = System.currentTimeMillis();

	private static synchronized Message create(int subType, String content) {
		Message m = new Message();
		m.setMsgId(nextMsgId++);
		m.setSubType(subType);
		m.setContent(content);
		m.setTime(System.currentTimeMillis() / 1000);
		return m;
	}

	public static YWMessage createTextMessage(String text) {
		return create(0, text);
	}

	public static YWMessage createImageMessag(String oriPath, String compPath, int width, int height, int size,
			String mimeType) {
		Message m = create(1, compPath);
		m.setPreviewUrl(oriPath);
		m.setWidth(width);
		m.setHeight(height);
		m.setFileSize(size);
		m.setMimeType(mimeType);
		return m;
	}

	public static YWMessage createAudioMessage(String path, int playTime, int size, String mimeType) {
		Message m = create(2, path);
		m.setPlayTime(playTime);
		m.setFileSize(size);
		m.setMimeType(mimeType);
		return m;
	}

	public static YWMessage createTBGifMessage(String gifName) {
		return create(4, gifName);
	}
}
