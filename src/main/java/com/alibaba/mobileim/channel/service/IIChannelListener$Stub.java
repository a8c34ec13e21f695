package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.itf.mimsc.FriendRecommendItem;
import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.itf.mimsc.UserChggroup;
import com.alibaba.mobileim.channel.itf.mpcsc.RoomUserInfo;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;

/**
 * Receiver base class. A listener implementation extends it, and binder calls arriving from Proxy
 * are decoded here and dispatched to the abstract methods.
 */
public abstract class IIChannelListener$Stub extends Binder implements IIChannelListener
{
	public IIChannelListener$Stub()
	{
		// Registers this object under the descriptor, so that queryLocalInterface finds it when
		// the binder is in the same process.
		attachInterface(this, "com.alibaba.mobileim.channel.service.IIChannelListener");
	}

	/**
	 * Wraps a binder as a listener and returns null for a null binder. In the same process the
	 * local object is returned and calls skip marshalling entirely. Otherwise a new Proxy is built
	 * on each call.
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
	 * Each case must read fields in the exact order Proxy wrote them. Java evaluates arguments
	 * left to right, so the order of the read calls inside each argument list is the wire order.
	 * Void methods arrive one-way with no reply parcel, so their cases must never write to
	 * parcel1.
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
				// The presence int is read before the Parcelable body, and the trailing flag is
				// read only after it.
				reply = this.handleMessage(parcel0.readString(), (parcel0.readInt() != 0) ? (MessageItem) MessageItem.CREATOR.createFromParcel(parcel0) : null, (parcel0.readInt() != 0));
				// Blocking cases write the no-exception marker before the result, which is what
				// Proxy's readException expects.
				parcel1.writeNoException();
				parcel1.writeInt((reply) ? 1 : 0);
				break;
			case 37:
				parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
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
			// Matches IBinder.INTERFACE_TRANSACTION, the descriptor query. It carries no interface
			// token, so enforceInterface is not called for it.
			case 1598968902:
				// interface descriptor query
				parcel1.writeString("com.alibaba.mobileim.channel.service.IIChannelListener");
				break;
			case 1:
				parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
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
				// Reading the map with this class's loader lets Parcelable values from this
				// package be rebuilt.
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
				reply = this.handlePlugin((parcel0.readInt() != 0) ? (NotifyPlugin) NotifyPlugin.CREATOR.createFromParcel(parcel0) : null, parcel0.readInt(), parcel0.readString(), (parcel0.readInt() != 0));
				parcel1.writeNoException();
				parcel1.writeInt((reply) ? 1 : 0);
				break;
			case 7:
				parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				// The element type must match what the sender put in the list; here it is
				// NotifyPlugin.
				reply = this.handleListOp(parcel0.createTypedArrayList(NotifyPlugin.CREATOR), parcel0.readInt(), parcel0.readString(), (parcel0.readInt() != 0));
				parcel1.writeNoException();
				parcel1.writeInt((reply) ? 1 : 0);
				break;
			case 8:
				parcel0.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelListener");
				this.onReadTime((parcel0.readInt() != 0) ? (ReadTimeItem) ReadTimeItem.CREATOR.createFromParcel(parcel0) : null);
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
			// Unknown codes go to Binder's handler, which returns false for codes it does not
			// handle.
			default:
				result = super.onTransact(code, parcel0, parcel1, flags);
		}
		return result;
	}
	
}
