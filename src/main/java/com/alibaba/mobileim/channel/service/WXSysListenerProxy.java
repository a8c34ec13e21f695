/*
 * Sends IWXSysListener callbacks to a listener in another process. IWXSysListener.Stub.asInterface
 * creates it around the listener's binder. Each method writes the interface token and its
 * arguments. It then sends a one-way transaction under codes 1 to 3 with no reply parcel. So calls
 * return without waiting for the listener and only the data parcel needs recycling.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class WXSysListenerProxy
  implements IWXSysListener
{
  private IBinder remote;

  WXSysListenerProxy(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public IBinder asBinder()
  {
    // Hands back the listener's own binder so it can be passed on unchanged.
    return this.remote;
  }

  @Override
  public void onEvent(String event, String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IWXSysListener");
      data.writeString(event);
      data.writeString(value);
      // Code 3 is read by the onEvent case; either string may be null, and it arrives as null.
      this.remote.transact(3, data, null, 1);
      return;
    }
    finally
    {
      data.recycle();
    }
  }

  @Override
  public void onMessage(int type, String message)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IWXSysListener");
      data.writeInt(type);
      data.writeString(message);
      // Type is written before message because case 2 in the stub reads them in that order.
      this.remote.transact(2, data, null, 1);
      return;
    }
    finally
    {
      data.recycle();
    }
  }

  @Override
  public void onStatus(int status, int extra)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IWXSysListener");
      data.writeInt(status);
      data.writeInt(extra);
      // Codes 1 to 3 must match the cases in IWXSysListener.Stub.onTransact.
      this.remote.transact(1, data, null, 1);
      return;
    }
    finally
    {
      data.recycle();
    }
  }
}
