/*
 * Lets one process push state changes, counters, conversation updates, message batches and
 * lifecycle signals to a listener object that may live in another process, and defines the Stub
 * that receives them. Each method has its own transaction code: the Proxy writes an interface
 * token and then the arguments in order, and Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the matching method on the concrete subclass. Void methods
 * travel one way with no reply parcel, while boolean methods get a reply holding a no-exception
 * marker followed by the result as an int. Stub.asInterface picks the local object or a Proxy, so
 * callers handle both cases the same way.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;

import java.util.List;
import java.util.Map;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import com.alibaba.mobileim.channel.itf.mimsc.FriendRecommendItem;
import com.alibaba.mobileim.channel.itf.mimsc.UserChggroup;
import com.alibaba.mobileim.channel.itf.mpcsc.RoomUserInfo;

/**
 * Every method declares RemoteException because a Proxy forwards it through IBinder.transact,
 * which can fail on the Binder side; a local Stub subclass is called directly.
 */
public interface IIChannelListener extends IInterface
{
	/**
	 * Sent with code 30 and nothing but the token; onStop (31), onPause (32) and onDestroy (33)
	 * use the same empty layout, and as one-way calls the sender does not learn when or whether
	 * the listener ran them.
	 */
	public void onReady() throws RemoteException;

	/**
	 * Code 1; the state is carried as a single byte, and a null time string arrives as null.
	 */
	public void notifyStateChanged(byte state, String time) throws RemoteException;

	/**
	 * Code 29; same leading fields as notifyStateChanged, with the detail string read third.
	 */
	public void notifyStateDetail(byte state, String time, String detail) throws RemoteException;

	/**
	 * Code 26; the three ints are read back by position, so swapping two arguments at a call site
	 * swaps the counts on the receiving side without any error.
	 */
	public void updateCounters(int todo, int friends, int message) throws RemoteException;

	public void updateTimestamp(int type, long messageId) throws RemoteException;

	/**
	 * Code 40; data is preceded by an int presence flag, 0 meaning null, so a null Bundle arrives
	 * as null rather than as an empty Bundle.
	 */
	public void onExtraData(int type, Bundle data) throws RemoteException;

	/**
	 * Code 41; the Stub rebuilds list elements with UserChggroup.CREATOR, so every element written
	 * must be a UserChggroup, otherwise the read of the trailing timestamp falls out of step.
	 */
	public void updateGroupMembers(int type, List list, long timestamp) throws RemoteException;

	public void onUnreadCount(long id, int count) throws RemoteException;

	public void onConversationUpdate(long id, String theId) throws RemoteException;

	public void onMessageStatus(long id, String messageId, int status) throws RemoteException;

	public void onConversationField(long id, String field, String value) throws RemoteException;

	/**
	 * Code 37; values travels as a string list, so its elements must be Strings, and a null list
	 * arrives as null.
	 */
	public void onConversationMembers(long id, String field, List values, int status) throws RemoteException;

	/**
	 * Code 8; a single item guarded by a presence flag, unlike the list callbacks, which use typed
	 * lists.
	 */
	public void onReadTime(ReadTimeItem items) throws RemoteException;

	public void onPeerStatus(String userId, int status) throws RemoteException;

	public void onNotice(String title, int action, String content, String appkey, String type) throws RemoteException;

	public void onAccountInfo(String accountId, String host, String clientId, String appKey) throws RemoteException;

	/**
	 * Code 21; eight fields in fixed order, with the byte type after four strings, then the long
	 * id, authcode and peerFlag sent as 1 or 0.
	 */
	public void onMessageArrived(String appkey, String serverHost, String nickname, String sessionId, byte type, long messageId, String authcode, boolean peerFlag) throws RemoteException;

	public void onFlagChanged(String sessionId, String fromId, boolean flag) throws RemoteException;

	/**
	 * Code 27; statuses travels as a string array between receiverId and authcode, and itemId is
	 * the last field read.
	 */
	public void onSessionInfo(String userId, String receiverId, String[] statuses, String authcode, String languages, String sessionId, String opcode, String ex, long itemId) throws RemoteException;

	/**
	 * Code 9; elements are rebuilt with ReadTimeItem.CREATOR, as they are for onFlagList (13),
	 * updateFlags (14) and clearFlags (15).
	 */
	public void onReadTimeList(List items, int type) throws RemoteException;

	/**
	 * Code 17; elements are rebuilt with FriendRecommendItem.CREATOR.
	 */
	public void onRecommendations(List items, String reasonSample, boolean reliable) throws RemoteException;

	public void onFlagList(List items, boolean flag) throws RemoteException;

	/**
	 * Code 16; like every boolean method here, the result comes back as an int in the reply
	 * parcel, so a remote caller blocks until this returns.
	 */
	public boolean handleIncoming(byte opcode, String userId, String sessionId, String extra, String authcode, boolean response) throws RemoteException;

	public boolean handleSync(long opcode, String userId, String listType, String nickname, String avatarUrl, String sessionId, boolean direction) throws RemoteException;

	public boolean handleMessages(long messageId, List items, String nickname, boolean flag) throws RemoteException;

	/**
	 * Code 6; the plugin is guarded by a presence flag, followed by level, desc and style.
	 */
	public boolean handlePlugin(NotifyPlugin value, int level, String desc, boolean style) throws RemoteException;

	public boolean handleMessage(String key, MessageItem msg, boolean style) throws RemoteException;

	public boolean handleRequest(String productId, String skey, int price, int pid, String color, boolean debug) throws RemoteException;

	/**
	 * Code 18; across processes users is only sent in, rebuilt from RoomUserInfo.CREATOR, and
	 * nothing from it is written back into the reply, so changes made to it here do not reach the
	 * caller.
	 */
	public boolean queryRoomUsers(String productId, String address, long from, long page, List users) throws RemoteException;

	public boolean handleListSend(String userId, List items, int type, String text, boolean send) throws RemoteException;

	public boolean handleListText(String userId, List items, String text, boolean first) throws RemoteException;

	public boolean handleListOp(List items, int type, String text, boolean first) throws RemoteException;

	/**
	 * Code 4; the map travels through Parcel.writeMap and readHashMap, so keys and values must be
	 * types Parcel can write, and the receiver always gets a HashMap.
	 */
	public boolean handleMapOp(Map map, int type, String text, boolean first) throws RemoteException;

	/**
	 * Code 5; same map handling as handleMapOp, without the type int.
	 */
	public boolean handleMapText(Map values, String text, boolean first) throws RemoteException;
	
	public void onStop() throws RemoteException;

	public void onRemoved(String userId, int count) throws RemoteException;

	public void updateFlags(List items, boolean flag) throws RemoteException;

	/**
	 * Code 25; elements are rebuilt with MessageItem.CREATOR.
	 */
	public boolean handleBatch(long timestamp, List items, String color, boolean first) throws RemoteException;

	/**
	 * Code 20; items must be Strings because they travel as a string list.
	 */
	public boolean handleStringList(List items, String type, boolean unlimited) throws RemoteException;
	
	public void onPause() throws RemoteException;

	public void clearFlags(List items, boolean flag) throws RemoteException;
	
	public void onDestroy() throws RemoteException;

	/**
	 * A listener implementation extends Stub, which as a Binder can be handed to another process;
	 * onTransact turns incoming parcels into calls on the abstract interface methods.
	 */
	public static abstract class Stub extends Binder implements IIChannelListener
	{
		public Stub()
		{
			// Registering the descriptor makes queryLocalInterface return this object in its own
			// process, which is how asInterface avoids a Proxy there.
			attachInterface(this, "com.alibaba.mobileim.channel.service.IIChannelListener");
		}

		/**
		 * Returns null for a null binder, the local object when the binder carries this descriptor
		 * in this process, and otherwise a new Proxy that marshals every call through the binder;
		 * each call creates a fresh Proxy.
		 */
		public static IIChannelListener asInterface(IBinder binder)
		{
			IIChannelListener result;
			if (binder == null)
			{
				result = null;
			}
			else
			{
				IInterface inf = binder.queryLocalInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				if (inf != null && inf instanceof IIChannelListener)
				{
					result = (IIChannelListener) inf;
				}
				else
				{
					result = new Proxy(binder);
				}
			}
			return result;
		}

		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * parcel0 holds the incoming data and parcel1 the reply; returning true tells Binder the
		 * code was handled. Each case first checks the interface token, so a parcel written for
		 * another descriptor is rejected with a SecurityException before any argument is read.
		 * Arguments are read inside the call expression, and Java's left-to-right argument
		 * evaluation is what keeps the reads in the order Proxy wrote them.
		 */
		public boolean onTransact(int code, Parcel parcel0, Parcel parcel1, int flags) throws RemoteException
		{
			boolean result = true;
			boolean reply;
			switch (code)
			{
				case 34:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onConversationUpdate(parcel0.readLong(), parcel0.readString());
					break;
				case 35:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onMessageStatus(parcel0.readLong(), parcel0.readString(), parcel0.readInt());
					break;
				case 36:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// The MessageItem is read only when its presence int is nonzero; the style
					// flag is read after it, so the item's own format must consume exactly what
					// its writer produced.
					reply = this.handleMessage(parcel0.readString(), (parcel0.readInt() != 0) ? MessageItem.CREATOR.createFromParcel(parcel0) : null, (parcel0.readInt() != 0));
					// The no-exception marker goes first so that Proxy.readException finds it
					// before reading the 1 or 0 result.
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 37:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// createStringArrayList returns null when the sender wrote a null list.
					this.onConversationMembers(parcel0.readLong(), parcel0.readString(), parcel0.createStringArrayList(), parcel0.readInt());
					break;
				case 38:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onConversationField(parcel0.readLong(), parcel0.readString(), parcel0.readString());
					break;
				case 39:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onAccountInfo(parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString());
					break;
				case 40:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// Same presence-flag pattern as case 36, here for a Bundle.
					this.onExtraData(parcel0.readInt(), (parcel0.readInt() != 0) ? Bundle.CREATOR.createFromParcel(parcel0) : null);
					break;
				case 41:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.updateGroupMembers(parcel0.readInt(), parcel0.createTypedArrayList(UserChggroup.CREATOR), parcel0.readLong());
					break;
				case 42:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleRequest(parcel0.readString(), parcel0.readString(), parcel0.readInt(), parcel0.readInt(), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				// No token check here, since the caller is asking for the descriptor itself;
				// result stays true.
				case 1598968902:
					// interface descriptor query
					parcel1.writeString("com.alibaba.mobileim.channel.service.IIChannelListener");
					break;
				case 1:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// One-way cases write nothing into parcel1, because Proxy sends them without a
					// reply parcel.
					this.notifyStateChanged(parcel0.readByte(), parcel0.readString());
					break;
				case 2:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleListText(parcel0.readString(), parcel0.createTypedArrayList(MessageItem.CREATOR), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 3:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleListSend(parcel0.readString(), parcel0.createTypedArrayList(MessageItem.CREATOR), parcel0.readInt(), parcel0.readString(), parcel0.readInt()!=0);
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 4:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// readHashMap resolves any Parcelable classes inside the map with the concrete
					// subclass's class loader, so those classes must be reachable from it.
					reply = this.handleMapOp(parcel0.readHashMap(this.getClass().getClassLoader()), parcel0.readInt(), parcel0.readString(), parcel0.readInt() != 0);
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 5:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleMapText(parcel0.readHashMap(this.getClass().getClassLoader()), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 6:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// The presence int for the plugin is read first, then the plugin if present,
					// then level, desc and style.
					reply = this.handlePlugin((parcel0.readInt() != 0) ? NotifyPlugin.CREATOR.createFromParcel(parcel0) : null, parcel0.readInt(), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 7:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleListOp(parcel0.createTypedArrayList(NotifyPlugin.CREATOR), parcel0.readInt(), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 8:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// A zero presence int delivers null to onReadTime without reading any item
					// fields.
					this.onReadTime((parcel0.readInt() != 0) ? ReadTimeItem.CREATOR.createFromParcel(parcel0) : null);
					break;
				case 9:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onReadTimeList(parcel0.createTypedArrayList(ReadTimeItem.CREATOR), parcel0.readInt());
					break;
				case 10:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onPeerStatus(parcel0.readString(), parcel0.readInt());
					break;
				case 11:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onUnreadCount(parcel0.readLong(), parcel0.readInt());
					break;
				case 12:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onRemoved(parcel0.readString(), parcel0.readInt());
					break;
				case 13:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// Codes 13, 14 and 15 share one layout, a ReadTimeItem list then a flag, and
					// differ only in which method they reach.
					this.onFlagList(parcel0.createTypedArrayList(ReadTimeItem.CREATOR), (parcel0.readInt() != 0));
					break;
				case 14:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.updateFlags(parcel0.createTypedArrayList(ReadTimeItem.CREATOR), (parcel0.readInt() != 0));
					break;
				case 15:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.clearFlags(parcel0.createTypedArrayList(ReadTimeItem.CREATOR), (parcel0.readInt() != 0));
					break;
				case 16:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleIncoming(parcel0.readByte(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 17:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onRecommendations(parcel0.createTypedArrayList(FriendRecommendItem.CREATOR), parcel0.readString(), (parcel0.readInt() != 0));
					break;
				case 18:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// The list read here is a fresh copy built from the parcel; the reply carries
					// only the boolean.
					reply = this.queryRoomUsers(parcel0.readString(), parcel0.readString(), parcel0.readLong(), parcel0.readLong(), parcel0.createTypedArrayList(RoomUserInfo.CREATOR));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 19:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onFlagChanged(parcel0.readString(), parcel0.readString(), (parcel0.readInt() != 0));
					break;
				case 20:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleStringList(parcel0.createStringArrayList(), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 21:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// Eight reads in order: four strings, a byte, a long, a string and the flag
					// int.
					this.onMessageArrived(parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readByte(), parcel0.readLong(), parcel0.readString(), (parcel0.readInt() != 0));
					break;
				case 22:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.updateTimestamp(parcel0.readInt(), parcel0.readLong());
					break;
				case 23:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleSync(parcel0.readLong(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 24:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleMessages(parcel0.readLong(), parcel0.createTypedArrayList(MessageItem.CREATOR), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 25:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					reply = this.handleBatch(parcel0.readLong(), parcel0.createTypedArrayList(MessageItem.CREATOR), parcel0.readString(), (parcel0.readInt() != 0));
					parcel1.writeNoException();
					parcel1.writeInt((reply) ? 1 : 0);
					break;
				case 26:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.updateCounters(parcel0.readInt(), parcel0.readInt(), parcel0.readInt());
					break;
				case 27:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					// createStringArray sits third, between receiverId and authcode, matching the
					// order the sender wrote the fields.
					this.onSessionInfo(parcel0.readString(), parcel0.readString(), parcel0.createStringArray(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readString(), parcel0.readLong());
					break;
				case 28:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onNotice(parcel0.readString(), parcel0.readInt(), parcel0.readString(), parcel0.readString(), parcel0.readString());
					break;
				case 29:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.notifyStateDetail(parcel0.readByte(), parcel0.readString(), parcel0.readString());
					break;
				case 30:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onReady();
					break;
				case 31:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onStop();
					break;
				case 32:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onPause();
					break;
				case 33:
					parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
					this.onDestroy();
					break;
				// Codes without a case here go to Binder.onTransact, which handles the platform's
				// own codes and returns false for anything else.
				default:
					result = super.onTransact(code, parcel0, parcel1, flags);
			}
			return result;
		}

	}
}
