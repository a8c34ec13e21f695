package com.alibaba.mobileim.channel.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the service uses to notify a listener; every method is delivered one-way.
 */
public abstract interface IWXSysListener
  extends IInterface
{
  public abstract void onStatus(int status, int extra)
    throws RemoteException;

  public abstract void onMessage(int type, String message)
    throws RemoteException;

  public abstract void onEvent(String event, String value)
    throws RemoteException;
}
