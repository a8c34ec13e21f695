package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;

import org.json.JSONObject;

/**
 * Stand-in for the vendor IM SDK's channel commands (outside code): the app-token, common command
 * and auto-reply requests go to servers that can't be had, so each reports an error.
 */
public class ChannelService {
	private static final ChannelService instance = new ChannelService();

	public static ChannelService getInstance() {
		return instance;
	}

	private static void fail(IWxCallback callback) {
		if (callback != null) {
			callback.onError(-1, "");
		}
	}

	public void getAppToken(WxAccount account, IWxCallback callback, WXType.WXAppTokenType type, int timeout, String extra) {
		fail(callback);
	}

	public void sendCommonCmd(WxAccount account, IWxCallback callback, int type, int cmd, String param) {
		fail(callback);
	}

	public void requestAutoReply(WxAccount account, IWxCallback callback, String serviceType, JSONObject data,
			String fromId, String toId, int timeout) {
		fail(callback);
	}
}
