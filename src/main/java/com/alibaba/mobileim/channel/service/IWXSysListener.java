/*
 * Defines a Binder callback contract for status, message and event notifications, using the same
 * Stub and proxy arrangement as IInetIO. A listener is handed to IInetIO.registerListener as a
 * binder, and the service calls back through it. WXSysListenerProxy sends all three codes one-way.
 * So onTransact writes nothing to reply, and the sender neither waits nor hears of failures.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract interface IWXSysListener
  extends IInterface
{
  public abstract void onStatus(int status, int extra)
    throws RemoteException;

  public abstract void onMessage(int type, String message)
    throws RemoteException;

  public abstract void onEvent(String event, String value)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IWXSysListener
  {
    public Stub()
    {
      // Registering the descriptor lets asInterface return this object directly when caller and
      // listener share a process.
      attachInterface(this, "com.alibaba.mobileim.channel.service.IWXSysListener");
    }

    /**
     * Gives null for a null binder, the local listener for a same-process binder, and a
     * WXSysListenerProxy otherwise.
     */
    public static IWXSysListener asInterface(IBinder binder)
    {
      IWXSysListener listener;
      if (binder == null)
      {
        listener = null;
        return listener;
      }
      IInterface localInterface = binder.queryLocalInterface("com.alibaba.mobileim.channel.service.IWXSysListener");
      if ((localInterface != null) && ((localInterface instanceof IWXSysListener)))
        listener = (IWXSysListener)localInterface;
      else
        listener = new WXSysListenerProxy(binder);
      return listener;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      switch (code)
      {
      case 1:
        {
          // The check fails unless the sender wrote this interface's token first.
          data.enforceInterface("com.alibaba.mobileim.channel.service.IWXSysListener");
          int status = data.readInt();
          int extra = data.readInt();
          onStatus(status, extra);
          // No writeNoException here, because the one-way sender supplies no reply parcel to read.
          break;
        }
      case 2:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IWXSysListener");
          int type = data.readInt();
          // readString yields null if the sender wrote a null message.
          String message = data.readString();
          onMessage(type, message);
          break;
        }
      case 3:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IWXSysListener");
          String event = data.readString();
          String value = data.readString();
          onEvent(event, value);
          break;
        }
      case 1598968902:
        // INTERFACE_TRANSACTION: report the interface descriptor
        reply.writeString("com.alibaba.mobileim.channel.service.IWXSysListener");
        break;
      default:
        // Unknown codes fall through to Binder's own handling.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }
  }
}
