/*
 * Binder interface for delivering channel data and results across processes. Stub is the receiving
 * side. asInterface returns the local object when the binder lives in the same process and
 * otherwise wraps it in ChannelCallbackProxy. onTransact unpacks incoming Parcels in the same
 * order the proxy writes them and calls onData or onResult.
 */
package com.alibaba.mobileim.channel.service;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract interface IIChannelCallback
  extends IInterface
{
  public abstract void onData(int paramInt, byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract void onResult(int paramInt1, int paramInt2, byte[] paramArrayOfByte)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IIChannelCallback
  {
    public Stub()
    {
      attachInterface(this, "com.alibaba.mobileim.channel.service.IIChannelCallback");
    }

    public static IIChannelCallback asInterface(IBinder paramIBinder)
    {
      IIChannelCallback localObject;
      // A null binder gives a null result, so callers must check it before use.
      if (paramIBinder == null)
      {
        localObject = null;
      }
      else
      {
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.alibaba.mobileim.channel.service.IIChannelCallback");
        if ((localIInterface != null) && ((localIInterface instanceof IIChannelCallback)))
        {
          localObject = (IIChannelCallback)localIInterface;
        }
        else
        {
          localObject = new ChannelCallbackProxy(paramIBinder);
        }
      }
      return localObject;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      boolean bool = true;
      switch (paramInt1)
      {
      case 1:
        // enforceInterface throws SecurityException if the token the sender wrote differs from
        // this descriptor, which stops the call before any argument is read.
        paramParcel1.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelCallback");
        onData(paramParcel1.readInt(), paramParcel1.createByteArray());
        break;
      case 2:
        paramParcel1.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelCallback");
        onResult(paramParcel1.readInt(), paramParcel1.readInt(), paramParcel1.createByteArray());
        break;
      // interface descriptor query
      case 1598968902:
        paramParcel2.writeString("com.alibaba.mobileim.channel.service.IIChannelCallback");
        break;
      default:
        // Codes not handled here go to Binder's default handling, which returns false for codes it
        // does not recognise.
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      }
      return bool;
    }
  }
}
