/*
 * Defines the Binder IPC contract for an account and connection service, with a server-side Stub
 * that decodes calls. A caller obtains an IInetIO through Stub.asInterface. Inside the same
 * process that returns the service object, and calls stay plain Java calls. Across processes it
 * returns an InetIOProxy, which writes each call into a Parcel under a numeric code.
 * Stub.onTransact then reads the arguments back in the same order and invokes the matching
 * abstract method. Accounts, callbacks, listeners and packers cross as binders and are rewrapped
 * with their own Stub.asInterface.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.List;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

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
   * The proxy sends this call one-way, so it returns without waiting for the service and any
   * exception thrown by the implementation never reaches the caller.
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
   * The list crosses the process boundary through writeStringList and createStringArrayList, so
   * its elements are expected to be Strings.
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

  public abstract void destroy()
    throws RemoteException;

  public abstract boolean isConnected()
    throws RemoteException;

  /**
   * Server-side base class; the service extends it and implements the abstract methods that
   * onTransact dispatches to.
   */
  public static abstract class Stub extends Binder
    implements IInetIO
  {
    public Stub()
    {
      // Attaching the descriptor lets queryLocalInterface recognise this object when the binder is
      // used inside the same process.
      attachInterface(this, "com.alibaba.mobileim.channel.service.IInetIO");
    }

    /**
     * A null binder gives null. A binder owned by this process yields the local object itself, so
     * nothing is parceled. Any other binder is wrapped in an InetIOProxy.
     */
    public static IInetIO asInterface(IBinder binder)
    {
      IInetIO io;
      if (binder == null)
      {
        io = null;
        return io;
      }
      // queryLocalInterface finds an object only for a binder living in this process that was
      // attached under the same descriptor.
      IInterface localInterface = binder.queryLocalInterface("com.alibaba.mobileim.channel.service.IInetIO");
      if ((localInterface != null) && ((localInterface instanceof IInetIO)))
        io = (IInetIO)localInterface;
      else
        io = new InetIOProxy(binder);
      return io;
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
      // Stays true for codes 1 to 15 and the descriptor query; only the default branch can change
      // it.
      boolean handled = true;
      switch (code)
      {
      case 1:
        {
          // Checks the token written by the proxy's writeInterfaceToken and rejects a parcel meant
          // for another interface before any argument is read.
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IEgoAccount account = IEgoAccount.Stub.asInterface(data.readStrongBinder());
          int command = data.readInt();
          // If the proxy wrote a null array, createByteArray returns null, so sendData must accept
          // a null payload.
          byte[] payload = data.createByteArray();
          int arg1 = data.readInt();
          int arg2 = data.readInt();
          int arg3 = data.readInt();
          int arg4 = data.readInt();
          IIChannelCallback callback = IIChannelCallback.Stub.asInterface(data.readStrongBinder());
          sendData(account, command, payload, arg1, arg2, arg3, arg4, callback);
          // Nothing is written to reply because the proxy sends this code one-way with a null
          // reply parcel.
          break;
        }
      case 2:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IEgoAccount account = IEgoAccount.Stub.asInterface(data.readStrongBinder());
          LoginParam loginParam;
          // The proxy writes 1 followed by the LoginParam, or 0 alone for null; this flag keeps
          // the two sides in step.
          if (data.readInt() != 0)
            loginParam = LoginParam.CREATOR.createFromParcel(data);
          else
            loginParam = null;
          login3(account, loginParam);
          // writeNoException marks success so the proxy's readException returns normally; it must
          // come before any result data.
          reply.writeNoException();
          break;
        }
      case 3:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IEgoAccount account = IEgoAccount.Stub.asInterface(data.readStrongBinder());
          int state = data.readInt();
          setAccountState(account, state);
          reply.writeNoException();
          break;
        }
      case 4:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IEgoAccount account = getAccount(data.readString());
          reply.writeNoException();
          // A null account travels as a null binder, which the proxy's asInterface turns back into
          // null.
          reply.writeStrongBinder(account != null ? account.asBinder() : null);
          break;
        }
      case 5:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IEgoAccount account = getAccount();
          reply.writeNoException();
          reply.writeStrongBinder(account != null ? account.asBinder() : null);
          break;
        }
      case 6:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          int status = data.readInt();
          setStatus(status);
          reply.writeNoException();
          break;
        }
      case 7:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IWXSysListener listener = IWXSysListener.Stub.asInterface(data.readStrongBinder());
          int value = data.readInt();
          registerListener(listener, value);
          reply.writeNoException();
          break;
        }
      case 8:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          IImageMsgPacker packer = IImageMsgPacker.Stub.asInterface(data.readStrongBinder());
          setImageMsgPacker2(packer);
          reply.writeNoException();
          break;
        }
      case 9:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          String accountId = data.readString();
          removeAccount(accountId);
          reply.writeNoException();
          break;
        }
      case 10:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          List list = getAccountList();
          reply.writeNoException();
          reply.writeStringList(list);
          break;
        }
      case 11:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
        disconnect();
        reply.writeNoException();
        break;
      case 12:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
        destroy();
        reply.writeNoException();
        break;
      case 13:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          boolean connected = isConnected();
          reply.writeNoException();
          // The boolean is sent as 1 or 0; the proxy treats any nonzero value as true.
          reply.writeInt(connected ? 1 : 0);
          break;
        }
      case 14:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          int priority = data.readInt();
          setPriority(priority);
          reply.writeNoException();
          break;
        }
      case 15:
        {
          data.enforceInterface("com.alibaba.mobileim.channel.service.IInetIO");
          String accountId = data.readString();
          logoutAccount(accountId);
          reply.writeNoException();
          break;
        }
      case 1598968902:
        // INTERFACE_TRANSACTION: report the interface descriptor
        reply.writeString("com.alibaba.mobileim.channel.service.IInetIO");
        break;
      default:
        // Binder.onTransact handles the remaining system codes and returns false for codes it does
        // not know.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }
  }
}
