/*
 * Client-side Binder proxy for IIChannelCallback. Each method writes the interface token, then its
 * arguments, into a Parcel. It sends the Parcel to the remote object with the code that
 * Stub.onTransact switches on: 1 for onData, 2 for onResult.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ChannelCallbackProxy
  implements IIChannelCallback
{
  private IBinder remote;

  ChannelCallbackProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public void onData(int paramInt, byte[] paramArrayOfByte)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelCallback");
      localParcel.writeInt(paramInt);
      localParcel.writeByteArray(paramArrayOfByte);
      // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting for the receiver and no
      // reply Parcel is needed. Exceptions thrown on the receiving side are not reported back to
      // the caller.
      this.remote.transact(1, localParcel, null, 1);
      return;
    }
    finally
    {
      localParcel.recycle();
    }
  }

  @Override
  public void onResult(int paramInt1, int paramInt2, byte[] paramArrayOfByte)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelCallback");
      localParcel.writeInt(paramInt1);
      localParcel.writeInt(paramInt2);
      localParcel.writeByteArray(paramArrayOfByte);
      this.remote.transact(2, localParcel, null, 1);
      return;
    }
    finally
    {
      localParcel.recycle();
    }
  }
}
