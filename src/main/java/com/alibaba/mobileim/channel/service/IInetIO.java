package com.alibaba.mobileim.channel.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.List;

/**
 * Binder interface for the channel service; the stub and proxy below must agree on each method's
 * transaction code and argument order.
 */
public abstract interface IInetIO
  extends IInterface
{
  public abstract IEgoAccount getAccount()
    throws RemoteException;

  public abstract IEgoAccount getAccount(String accountId)
    throws RemoteException;

  public abstract void setStatus(int status)
    throws RemoteException;

  public abstract void setAccountState(IEgoAccount account, int state)
    throws RemoteException;

  /**
   * Sent one-way, so the caller never waits and remote exceptions are not reported back; results
   * can only come through the callback.
   */
  public abstract void sendData(IEgoAccount account, int command, byte[] payload, int arg1, int arg2, int arg3, int arg4, IIChannelCallback callback)
    throws RemoteException;

  public abstract void login3(IEgoAccount account, LoginParam loginParam)
    throws RemoteException;

  public abstract void setImageMsgPacker2(IImageMsgPacker packer)
    throws RemoteException;

  public abstract void registerListener(IWXSysListener listener, int value)
    throws RemoteException;

  /**
   * Returned over binder as a list of strings.
   */
  public abstract List getAccountList()
    throws RemoteException;

  public abstract void setPriority(int priority)
    throws RemoteException;

  public abstract void removeAccount(String accountId)
    throws RemoteException;

  public abstract void disconnect()
    throws RemoteException;

  public abstract void logoutAccount(String accountId)
    throws RemoteException;

  /**
   * Carried as transaction code 12.
   */
  public abstract void destroy()
    throws RemoteException;

  /**
   * Carried as transaction code 13 and sent across binder as an int, nonzero meaning true.
   */
  public abstract boolean isConnected()
    throws RemoteException;
}
