/*
 * Binder interface through which another process asks for image sizes and the default image
 * format. Stub receives the calls. asInterface returns the local implementation for an in-process
 * binder, or an ImageMsgPackerProxy otherwise. onTransact decodes each request, calls the matching
 * abstract method and writes the reply. The transaction codes and the field order in each Parcel
 * must match ImageMsgPackerProxy exactly.
 */
package com.alibaba.mobileim.channel.service;

import android.graphics.Rect;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract interface IImageMsgPacker extends IInterface {
	public abstract Rect getPreImageSize(Rect paramRect) throws RemoteException;

	public abstract Rect getOriImageSize() throws RemoteException;

	public abstract String getDefaultImageFormat() throws RemoteException;

	public static abstract class Stub extends Binder implements IImageMsgPacker {
		private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IImageMsgPacker";
		static final int TRANSACTION_getPreImageSize = 2;
		static final int TRANSACTION_getOriImageSize = 1;
		static final int TRANSACTION_getDefaultImageFormat = 3;

		public Stub() {
			attachInterface(this, "com.alibaba.mobileim.channel.service.IImageMsgPacker");
		}

		public static IImageMsgPacker asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj
					.queryLocalInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
			if ((iin != null) && ((iin instanceof IImageMsgPacker))) {
				return (IImageMsgPacker) iin;
			}
			return new ImageMsgPackerProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean _result;
			switch (code) {
			case 1:
				data.enforceInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
				Rect _result2 = getOriImageSize();
				// The reply always starts with writeNoException, which the proxy's readException
				// consumes. Next comes a 1 or 0 presence flag, so a null Rect can be sent. The
				// flag 1 passed to writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
				reply.writeNoException();
				if (_result2 != null) {
					reply.writeInt(1);
					_result2.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				_result = true;
				break;
			case 2:
				data.enforceInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
				// The argument is read the same way: a nonzero int means a Rect follows, and
				// otherwise the implementation receives null.
				Rect _arg0 = data.readInt() != 0 ? Rect.CREATOR
						.createFromParcel(data) : null;
				Rect _result1 = getPreImageSize(_arg0);
				reply.writeNoException();
				if (_result1 != null) {
					reply.writeInt(1);
					_result1.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				_result = true;
				break;
			case 3:
				data.enforceInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
				String _format = getDefaultImageFormat();
				reply.writeNoException();
				// writeString accepts null, so a null format reaches the proxy as null.
				reply.writeString(_format);
				_result = true;
				break;
			// interface descriptor query
			case 1598968902:
				reply.writeString("com.alibaba.mobileim.channel.service.IImageMsgPacker");
				_result = true;
				break;
			default:
				_result = super.onTransact(code, data, reply, flags);
			}
			return _result;
		}
	}
}
