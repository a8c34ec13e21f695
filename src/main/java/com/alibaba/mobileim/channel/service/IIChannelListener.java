package com.alibaba.mobileim.channel.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;

import java.util.List;
import java.util.Map;

/**
 * Callback contract for binder calls into a listener. Every method can run in another process.
 * Those returning void are sent one-way by Proxy, so the caller does not wait and never sees the
 * listener's exceptions. Those returning boolean block until the listener replies.
 */
public interface IIChannelListener extends IInterface
{
	public void onReady() throws RemoteException;

	public void notifyStateChanged(byte state, String time) throws RemoteException;

	public void notifyStateDetail(byte state, String time, String detail) throws RemoteException;

	public void updateCounters(int todo, int friends, int message) throws RemoteException;

	public void updateTimestamp(int type, long messageId) throws RemoteException;

	public void onExtraData(int type, Bundle data) throws RemoteException;

	public void updateGroupMembers(int type, List list, long timestamp) throws RemoteException;

	public void onUnreadCount(long id, int count) throws RemoteException;

	public void onConversationUpdate(long id, String theId) throws RemoteException;

	public void onMessageStatus(long id, String messageId, int status) throws RemoteException;

	public void onConversationField(long id, String field, String value) throws RemoteException;

	public void onConversationMembers(long id, String field, List values, int status) throws RemoteException;

	public void onReadTime(ReadTimeItem items) throws RemoteException;

	public void onPeerStatus(String userId, int status) throws RemoteException;

	public void onNotice(String title, int action, String content, String appkey, String type) throws RemoteException;

	public void onAccountInfo(String accountId, String host, String clientId, String appKey) throws RemoteException;

	public void onMessageArrived(String appkey, String serverHost, String nickname, String sessionId, byte type, long messageId, String authcode, boolean peerFlag) throws RemoteException;

	public void onFlagChanged(String sessionId, String fromId, boolean flag) throws RemoteException;

	public void onSessionInfo(String userId, String receiverId, String[] statuses, String authcode, String languages, String sessionId, String opcode, String ex, long itemId) throws RemoteException;

	public void onReadTimeList(List items, int type) throws RemoteException;

	public void onRecommendations(List items, String reasonSample, boolean reliable) throws RemoteException;

	public void onFlagList(List items, boolean flag) throws RemoteException;

	/**
	 * Blocking call. A RuntimeException thrown by the listener is written into the reply and
	 * rethrown in the caller by Proxy through readException.
	 */
	public boolean handleIncoming(byte opcode, String userId, String sessionId, String extra, String authcode, boolean response) throws RemoteException;

	public boolean handleSync(long opcode, String userId, String listType, String nickname, String avatarUrl, String sessionId, boolean direction) throws RemoteException;

	public boolean handleMessages(long messageId, List items, String nickname, boolean flag) throws RemoteException;

	public boolean handlePlugin(NotifyPlugin value, int level, String desc, boolean style) throws RemoteException;

	public boolean handleMessage(String key, MessageItem msg, boolean style) throws RemoteException;

	public boolean handleRequest(String productId, String skey, int price, int pid, String color, boolean debug) throws RemoteException;

	public boolean queryRoomUsers(String productId, String address, long from, long page, List users) throws RemoteException;

	public boolean handleListSend(String userId, List items, int type, String text, boolean send) throws RemoteException;

	public boolean handleListText(String userId, List items, String text, boolean first) throws RemoteException;

	public boolean handleListOp(List items, int type, String text, boolean first) throws RemoteException;

	public boolean handleMapOp(Map map, int type, String text, boolean first) throws RemoteException;

	public boolean handleMapText(Map values, String text, boolean first) throws RemoteException;
	
	/**
	 * The four lifecycle callbacks onReady, onStop, onPause and onDestroy carry no arguments. Only
	 * the transaction code tells them apart.
	 */
	public void onStop() throws RemoteException;

	public void onRemoved(String userId, int count) throws RemoteException;

	public void updateFlags(List items, boolean flag) throws RemoteException;

	public boolean handleBatch(long timestamp, List items, String color, boolean first) throws RemoteException;

	public boolean handleStringList(List items, String type, boolean unlimited) throws RemoteException;
	
	public void onPause() throws RemoteException;

	public void clearFlags(List items, boolean flag) throws RemoteException;
	
	public void onDestroy() throws RemoteException;
}
