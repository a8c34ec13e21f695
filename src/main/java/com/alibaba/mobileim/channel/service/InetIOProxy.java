/*
 * Carries IInetIO calls across processes for IInetIO.Stub.asInterface, wrapping a remote binder.
 * Each method obtains parcels, writes the interface token and then its arguments in the order
 * Stub.onTransact reads them, and calls transact with that method's code. Two-way calls then call
 * readException and read any result. Parcels are recycled in finally blocks, so they return to the
 * pool even when transact or readException throws.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.List;

class InetIOProxy
  implements IInetIO
{
  /**
   * Binder of the service object in the other process; every method transacts on it.
   */
  private IBinder remote;

  InetIOProxy(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public IBinder asBinder()
  {
    // Returning the wrapped binder means passing this proxy through another parcel hands over the
    // original service binder.
    return this.remote;
  }

  @Override
  public List getAccountList()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      // Flag 0 makes the call synchronous: the thread blocks until the service has run the method
      // and filled reply.
      this.remote.transact(10, data, reply, 0);
      // Rethrows any exception the service recorded in the reply; it must run before results are
      // read, or they would be read from the wrong offset.
      reply.readException();
      // Counterpart of writeStringList in the stub; a null list on the service side arrives as
      // null.
      List list = reply.createStringArrayList();
      return list;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void disconnect()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      this.remote.transact(11, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void destroy()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      this.remote.transact(12, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public IEgoAccount getAccount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    IEgoAccount account;
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      this.remote.transact(5, data, reply, 0);
      reply.readException();
      // A null binder in the reply, from a service that had no account, becomes a null return.
      account = IEgoAccount.Stub.asInterface(reply.readStrongBinder());
      return account;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void removeAccount(String accountId)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeString(accountId);
      this.remote.transact(9, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public IEgoAccount getAccount(String accountId)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    IEgoAccount account;
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeString(accountId);
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      // Same decoding as getAccount() but under code 4, with the account id sent first.
      account = IEgoAccount.Stub.asInterface(reply.readStrongBinder());
      return account;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public boolean isConnected()
    throws RemoteException
  {
    boolean connected = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      this.remote.transact(13, data, reply, 0);
      reply.readException();
      int result = reply.readInt();
      // Matches the stub's 1 or 0 encoding; any nonzero value counts as connected.
      if (result != 0)
        connected = true;
      return connected;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void login3(IEgoAccount account, LoginParam loginParam)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      // Null becomes a null binder, which the stub's asInterface reads back as null.
      data.writeStrongBinder(account != null ? account.asBinder() : null);
      // a leading flag tells the other side whether a LoginParam follows
      if (loginParam != null)
      {
        data.writeInt(1);
        loginParam.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void logoutAccount(String accountId)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeString(accountId);
      this.remote.transact(15, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void registerListener(IWXSysListener listener, int value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      data.writeInt(value);
      this.remote.transact(7, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void sendData(IEgoAccount account, int command, byte[] payload, int arg1, int arg2, int arg3, int arg4, IIChannelCallback callback)
    throws RemoteException
  {
    // Stays null when no callback is given, so a null binder is written in its place.
    IBinder callbackBinder = null;
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeStrongBinder(account != null ? account.asBinder() : null);
      data.writeInt(command);
      // A null payload is written as a length marker, and the stub's createByteArray turns it back
      // into null.
      data.writeByteArray(payload);
      data.writeInt(arg1);
      data.writeInt(arg2);
      data.writeInt(arg3);
      data.writeInt(arg4);
      if (callback != null)
        callbackBinder = callback.asBinder();
      data.writeStrongBinder(callbackBinder);
      // one-way call: no reply parcel
      this.remote.transact(1, data, null, 1);
      return;
    }
    finally
    {
      // Only the data parcel exists here, so it alone is recycled.
      data.recycle();
    }
  }

  @Override
  public void setAccountState(IEgoAccount account, int state)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      // Account binder first, then the state int, the order case 3 in the stub reads them.
      data.writeStrongBinder(account != null ? account.asBinder() : null);
      data.writeInt(state);
      this.remote.transact(3, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setImageMsgPacker2(IImageMsgPacker packer)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeStrongBinder(packer != null ? packer.asBinder() : null);
      // A null packer is sent as a null binder and reaches setImageMsgPacker2 as null.
      this.remote.transact(8, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setPriority(int priority)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeInt(priority);
      this.remote.transact(14, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setStatus(int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IInetIO");
      data.writeInt(status);
      this.remote.transact(6, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
