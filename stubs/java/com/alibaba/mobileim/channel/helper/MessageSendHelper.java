package com.alibaba.mobileim.channel.helper;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.download.IFileBlockDao;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.message.Message;

/**
 * Stand-in for the vendor IM SDK's channel send (outside code): hands a message to the IM server
 * (here the in-process ChannelConnector) for a peer or a group, and reports the result.
 */
public class MessageSendHelper {
	public static void sendP2PMessage(WxAccount account, IFileBlockDao dao, IWxCallback callback, Message message,
			String target, int timeout) {
		com.alibaba.mobileim.channel.ChannelConnector.getInstance().send(account, target, message, callback);
	}

	public static void sendTribeMessage(WxAccount account, IFileBlockDao dao, IWxCallback callback, Message message,
			long tribeId, int timeout) {
		com.alibaba.mobileim.channel.ChannelConnector.getInstance().send(account, "tribe" + tribeId, message, callback);
	}
}
