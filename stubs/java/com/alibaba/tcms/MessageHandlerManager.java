package com.alibaba.tcms;

/**
 * Stand-in for the vendor push SDK's holder of the business-message handler (outside code).
 */
public class MessageHandlerManager {
	private static final MessageHandlerManager instance = new MessageHandlerManager();
	private MessageHandler messageHandler;

	public static MessageHandlerManager getInstance() {
		return instance;
	}

	public MessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setMessageHandler(MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}
}
