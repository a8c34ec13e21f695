package com.alibaba.mobileim.channel.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback interface; both methods may run in another process.
 */
public abstract interface IIChannelCallback
  extends IInterface
{
  public abstract void onData(int paramInt, byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract void onResult(int paramInt1, int paramInt2, byte[] paramArrayOfByte)
    throws RemoteException;
}
