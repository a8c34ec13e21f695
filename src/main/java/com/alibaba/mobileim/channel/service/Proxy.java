/*
 * Forwards each listener callback to a listener in another process by packing it into a Parcel and
 * handing it to the wrapped IBinder with the transaction code that Stub.onTransact switches on.
 * Every method writes the interface token first, then its arguments in declaration order, with
 * booleans as 1 or 0 and nullable Parcelables preceded by a presence int. Void methods send with
 * FLAG_ONEWAY and no reply parcel, so they return without waiting; boolean methods send
 * synchronously, rethrow any exception the receiver recorded through readException, then read the
 * result int. Parcels come from Parcel.obtain and are recycled in finally blocks, so they go back
 * to the pool even when transact throws.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;

import java.util.List;
import java.util.Map;

/**
 * Created by Stub.asInterface when the binder is not local; it is package-private, so code outside
 * this package reaches it through the interface type.
 */
class Proxy implements IIChannelListener
{
	/**
	 * Binder of the listener; every call goes through its transact, and the field is not
	 * reassigned after construction.
	 */
	private IBinder remote;

	Proxy(IBinder remote)
	{
		this.remote = remote;
	}

	/**
	 * Returns the wrapped binder rather than this object, so passing the proxy onward hands over
	 * the same remote identity.
	 */
	public IBinder asBinder()
	{
		return this.remote;
	}

	/**
	 * Code 30 with only the token; with FLAG_ONEWAY the reply parcel is null, and exceptions
	 * thrown by the listener are not reported back here.
	 */
	public void onReady() throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			this.remote.transact(30, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 1: byte then string, exactly what case 1 reads.
	 */
	public void notifyStateChanged(byte state, String time) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeByte(state);
			parcel0.writeString(time);
			this.remote.transact(1, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 29 reuses the state and time layout of notifyStateChanged and appends detail, so both
	 * cases must stay in step with these writes.
	 */
	public void notifyStateDetail(byte state, String time, String detail) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeByte(state);
			parcel0.writeString(time);
			parcel0.writeString(detail);
			this.remote.transact(29, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 26; the three counts go out in parameter order and the receiver maps them by position,
	 * not by name.
	 */
	public void updateCounters(int todo, int friends, int message) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeInt(todo);
			parcel0.writeInt(friends);
			parcel0.writeInt(message);
			this.remote.transact(26, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 22; int first, then long, matching readInt then readLong on the receiving side, so
	 * reordering these writes would misread both values.
	 */
	public void updateTimestamp(int type, long messageId) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeInt(type);
			parcel0.writeLong(messageId);
			this.remote.transact(22, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 40: the 1 or 0 before the Bundle lets the receiver tell a null Bundle from a present
	 * one, and writeToParcel with flags 0 writes the Bundle's contents inline.
	 */
	public void onExtraData(int type, Bundle data) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeInt(type);
			if (data != null)
			{
				parcel0.writeInt(1);
				data.writeToParcel(parcel0, 0);
			}
			else
			{
				parcel0.writeInt(0);
			}
			this.remote.transact(40, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 41: writeTypedList writes the count and each element, or -1 for a null list, which the
	 * receiver turns back into null; elements must be UserChggroup for the receiver's CREATOR to
	 * read them.
	 */
	public void updateGroupMembers(int type, List list, long timestamp) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeInt(type);
			parcel0.writeTypedList(list);
			parcel0.writeLong(timestamp);
			this.remote.transact(41, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 11: long id then int count.
	 */
	public void onUnreadCount(long id, int count) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(id);
			parcel0.writeInt(count);
			this.remote.transact(11, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 34: long id then a string, which may be null.
	 */
	public void onConversationUpdate(long id, String theId) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(id);
			parcel0.writeString(theId);
			this.remote.transact(34, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 35: long id, string, then the int status.
	 */
	public void onMessageStatus(long id, String messageId, int status) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(id);
			parcel0.writeString(messageId);
			parcel0.writeInt(status);
			this.remote.transact(35, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 38: long id followed by two strings read back in the same order.
	 */
	public void onConversationField(long id, String field, String value) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(id);
			parcel0.writeString(field);
			parcel0.writeString(value);
			this.remote.transact(38, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 37: writeStringList expects String elements, and the receiver reads them with
	 * createStringArrayList; status is the last field.
	 */
	public void onConversationMembers(long id, String field, List values, int status) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(id);
			parcel0.writeString(field);
			parcel0.writeStringList(values);
			parcel0.writeInt(status);
			this.remote.transact(37, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 8: same presence-flag pattern as onExtraData, here for a single ReadTimeItem.
	 */
	public void onReadTime(ReadTimeItem items) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			if (items != null)
			{
				parcel0.writeInt(1);
				items.writeToParcel(parcel0, 0);
			}
			else
			{
				parcel0.writeInt(0);
			}
			this.remote.transact(8, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 10: string then int.
	 */
	public void onPeerStatus(String userId, int status) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(userId);
			parcel0.writeInt(status);
			this.remote.transact(10, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 28: the int action sits second, between title and content, so all five writes must keep
	 * this order.
	 */
	public void onNotice(String title, int action, String content, String appkey, String type) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(title);
			parcel0.writeInt(action);
			parcel0.writeString(content);
			parcel0.writeString(appkey);
			parcel0.writeString(type);
			this.remote.transact(28, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 39: four strings read back positionally, so argument order at the call site decides
	 * which value lands where.
	 */
	public void onAccountInfo(String accountId, String host, String clientId, String appKey) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(accountId);
			parcel0.writeString(host);
			parcel0.writeString(clientId);
			parcel0.writeString(appKey);
			this.remote.transact(39, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 21: four strings, the byte type, the long id, authcode, then peerFlag as 1 or 0; for
	 * peerFlag true the receiver reads 1 and passes true.
	 */
	public void onMessageArrived(String appkey, String serverHost, String nickname, String sessionId, byte type, long messageId, String authcode, boolean peerFlag) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(appkey);
			parcel0.writeString(serverHost);
			parcel0.writeString(nickname);
			parcel0.writeString(sessionId);
			parcel0.writeByte(type);
			parcel0.writeLong(messageId);
			parcel0.writeString(authcode);
			parcel0.writeInt((peerFlag) ? 1 : 0);
			this.remote.transact(21, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 19: two strings then the flag as an int.
	 */
	public void onFlagChanged(String sessionId, String fromId, boolean flag) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(sessionId);
			parcel0.writeString(fromId);
			parcel0.writeInt((flag) ? 1 : 0);
			this.remote.transact(19, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 27: writeStringArray writes a length then each string, or a null marker for a null
	 * array, ahead of the remaining five strings and the long.
	 */
	public void onSessionInfo(String userId, String receiverId, String[] statuses, String authcode, String languages, String sessionId, String opcode, String ex, long itemId) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(userId);
			parcel0.writeString(receiverId);
			parcel0.writeStringArray(statuses);
			parcel0.writeString(authcode);
			parcel0.writeString(languages);
			parcel0.writeString(sessionId);
			parcel0.writeString(opcode);
			parcel0.writeString(ex);
			parcel0.writeLong(itemId);
			this.remote.transact(27, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 9: typed list of ReadTimeItem elements, then the int type.
	 */
	public void onReadTimeList(List items, int type) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeTypedList(items);
			parcel0.writeInt(type);
			this.remote.transact(9, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 17: the receiver rebuilds elements with FriendRecommendItem.CREATOR.
	 */
	public void onRecommendations(List items, String reasonSample, boolean reliable) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeTypedList(items);
			parcel0.writeString(reasonSample);
			parcel0.writeInt((reliable) ? 1 : 0);
			this.remote.transact(17, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 13: typed list then flag; updateFlags (14) and clearFlags (15) use the same layout with
	 * their own codes.
	 */
	public void onFlagList(List items, boolean flag) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeTypedList(items);
			parcel0.writeInt((flag) ? 1 : 0);
			this.remote.transact(13, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 16 sent with flags 0: the calling thread blocks until the listener returns,
	 * readException rethrows an exception the receiver recorded, and any nonzero result int gives
	 * true, so a reply of 1 returns true and 0 returns false.
	 */
	public boolean handleIncoming(byte opcode, String userId, String sessionId, String extra, String authcode, boolean response) throws RemoteException
	{
		// Assigned only inside the try; if transact or readException throws, the exception leaves
		// the method and no value is returned.
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		// A second parcel receives the reply; both parcels are recycled in finally.
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeByte(opcode);
			parcel0.writeString(userId);
			parcel0.writeString(sessionId);
			parcel0.writeString(extra);
			parcel0.writeString(authcode);
			parcel0.writeInt((response) ? 1 : 0);
			this.remote.transact(16, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 23: the long goes first, then five strings and direction as 1 or 0.
	 */
	public boolean handleSync(long opcode, String userId, String listType, String nickname, String avatarUrl, String sessionId, boolean direction) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(opcode);
			parcel0.writeString(userId);
			parcel0.writeString(listType);
			parcel0.writeString(nickname);
			parcel0.writeString(avatarUrl);
			parcel0.writeString(sessionId);
			parcel0.writeInt((direction) ? 1 : 0);
			this.remote.transact(23, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 24: long, a MessageItem list, a string and the flag, with the same blocking reply
	 * handling as handleIncoming.
	 */
	public boolean handleMessages(long messageId, List items, String nickname, boolean flag) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(messageId);
			parcel0.writeTypedList(items);
			parcel0.writeString(nickname);
			parcel0.writeInt((flag) ? 1 : 0);
			this.remote.transact(24, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 6: presence flag and plugin first, then level, desc and style, the order case 6 reads.
	 */
	public boolean handlePlugin(NotifyPlugin value, int level, String desc, boolean style) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			if (value != null)
			{
				parcel0.writeInt(1);
				value.writeToParcel(parcel0, 0);
			}
			else
			{
				parcel0.writeInt(0);
			}
			parcel0.writeInt(level);
			parcel0.writeString(desc);
			parcel0.writeInt((style) ? 1 : 0);
			this.remote.transact(6, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 36: the key string comes before the message's presence flag, and style is written after
	 * the message body.
	 */
	public boolean handleMessage(String key, MessageItem msg, boolean style) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(key);
			if (msg != null)
			{
				parcel0.writeInt(1);
				msg.writeToParcel(parcel0, 0);
			}
			else
			{
				parcel0.writeInt(0);
			}
			parcel0.writeInt((style) ? 1 : 0);
			this.remote.transact(36, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 42: two strings, two ints, a string and the debug flag; both ints are read back by
	 * position.
	 */
	public boolean handleRequest(String productId, String skey, int price, int pid, String color, boolean debug) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(productId);
			parcel0.writeString(skey);
			parcel0.writeInt(price);
			parcel0.writeInt(pid);
			parcel0.writeString(color);
			parcel0.writeInt((debug) ? 1 : 0);
			this.remote.transact(42, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 18: users goes out only; the reply holds just the result, so this call does not update
	 * the list.
	 */
	public boolean queryRoomUsers(String productId, String address, long from, long page, List users) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(productId);
			parcel0.writeString(address);
			parcel0.writeLong(from);
			parcel0.writeLong(page);
			parcel0.writeTypedList(users);
			this.remote.transact(18, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 3: user id, MessageItem list, type, text, then the send flag.
	 */
	public boolean handleListSend(String userId, List items, int type, String text, boolean send) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(userId);
			parcel0.writeTypedList(items);
			parcel0.writeInt(type);
			parcel0.writeString(text);
			parcel0.writeInt((send) ? 1 : 0);
			this.remote.transact(3, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 2: like handleListSend without the type int, so the two layouts differ after the list.
	 */
	public boolean handleListText(String userId, List items, String text, boolean first) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(userId);
			parcel0.writeTypedList(items);
			parcel0.writeString(text);
			parcel0.writeInt((first) ? 1 : 0);
			this.remote.transact(2, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 7: elements must be NotifyPlugin, since case 7 rebuilds them with NotifyPlugin.CREATOR.
	 */
	public boolean handleListOp(List items, int type, String text, boolean first) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeTypedList(items);
			parcel0.writeInt(type);
			parcel0.writeString(text);
			parcel0.writeInt((first) ? 1 : 0);
			this.remote.transact(7, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 4: writeMap writes each entry through writeValue, so a key or value of a type Parcel
	 * does not support makes it throw before transact is reached.
	 */
	public boolean handleMapOp(Map map, int type, String text, boolean first) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeMap(map);
			parcel0.writeInt(type);
			parcel0.writeString(text);
			parcel0.writeInt((first) ? 1 : 0);
			this.remote.transact(4, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 5: same map encoding as handleMapOp, followed by text and the flag with no type int.
	 */
	public boolean handleMapText(Map map, String text, boolean first) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeMap(map);
			parcel0.writeString(text);
			parcel0.writeInt((first) ? 1 : 0);
			this.remote.transact(5, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 31, token only, one way.
	 */
	public void onStop() throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			this.remote.transact(31, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 12: string then int count.
	 */
	public void onRemoved(String userId, int count) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeString(userId);
			parcel0.writeInt(count);
			this.remote.transact(12, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 14: ReadTimeItem list then flag.
	 */
	public void updateFlags(List items, boolean flag) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeTypedList(items);
			parcel0.writeInt((flag) ? 1 : 0);
			this.remote.transact(14, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 25: same layout as handleMessages (long, MessageItem list, string, flag) but a
	 * different code, so the two reach different methods.
	 */
	public boolean handleBatch(long timestamp, List items, String color, boolean flag) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeLong(timestamp);
			parcel0.writeTypedList(items);
			parcel0.writeString(color);
			parcel0.writeInt((flag) ? 1 : 0);
			this.remote.transact(25, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 20: items must be Strings, sent as a string list ahead of type and the flag.
	 */
	public boolean handleStringList(List items, String type, boolean unlimited) throws RemoteException
	{
		boolean result;
		Parcel parcel0 = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeStringList(items);
			parcel0.writeString(type);
			parcel0.writeInt((unlimited) ? 1 : 0);
			this.remote.transact(20, parcel0, parcel1, 0);
			parcel1.readException();
			result = (parcel1.readInt() != 0);
		}
		finally
		{
			parcel1.recycle();
			parcel0.recycle();
		}
		return result;
	}

	/**
	 * Code 32, token only, one way.
	 */
	public void onPause() throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			this.remote.transact(32, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 15: ReadTimeItem list then flag, one way.
	 */
	public void clearFlags(List items, boolean flag) throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			parcel0.writeTypedList(items);
			parcel0.writeInt((flag) ? 1 : 0);
			this.remote.transact(15, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

	/**
	 * Code 33, token only; like the other one-way calls it returns before the listener runs.
	 */
	public void onDestroy() throws RemoteException
	{
		Parcel parcel0 = Parcel.obtain();
		try
		{
			parcel0.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelListener");
			this.remote.transact(33, parcel0, null, android.os.IBinder.FLAG_ONEWAY);
		}
		finally
		{
			parcel0.recycle();
		}
	}

}
