/*
 * Declares three ways to send a YWMessage for a WxAccount: with a unique id, to a given target
 * within a send timeout, or at a set send time. Each reports through an IWxCallback.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;

public interface MessageSender {
	
	/**
	 * 发送消息 <br>
	 * 
	 * */
	void sendMessage(WxAccount wxAccount,long uniqueId,YWMessage message,IWxCallback callback);
	
	/**
	 * 发送消息至目标 <br>
	 * 
	 * */
	void sendMessageToTarget(WxAccount wxAccount, String target, YWMessage message, long sendTimeout, IWxCallback callback);
	
	/**
	 * 定时发送消息 <br>
	 * 
	 * */
	void sendMessageAt(WxAccount wxAccount, YWMessage message, long sendTime, IWxCallback callback);
}
