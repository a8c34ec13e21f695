/*
 * Client-side proxy for IImageMsgPacker. Each method writes the interface token and any argument
 * into a Parcel and performs a blocking transact with the matching code. It then reads the reply
 * in the order Stub.onTransact wrote it. Both Parcels are recycled in finally, whether the call
 * returns or throws.
 */
package com.alibaba.mobileim.channel.service;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ImageMsgPackerProxy implements IImageMsgPacker {
	private IBinder remote;

	ImageMsgPackerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public Rect getPreImageSize(Rect bounds) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IImageMsgPacker");
			// A leading 1 or 0 tells the Stub whether a Rect follows, which is how a null bounds
			// argument is sent.
			if (bounds != null) {
				_data.writeInt(1);
				bounds.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			this.remote.transact(2, _data, _reply, 0);
			// readException rethrows an exception the remote side reported before any result is
			// read, so the result is only parsed after a normal reply.
			_reply.readException();
			Rect _result = _reply.readInt() != 0 ? Rect.CREATOR
					.createFromParcel(_reply) : null;
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public Rect getOriImageSize() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IImageMsgPacker");
			this.remote.transact(1, _data, _reply, 0);
			_reply.readException();
			Rect _result = _reply.readInt() != 0 ? Rect.CREATOR
					.createFromParcel(_reply) : null;
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getDefaultImageFormat() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IImageMsgPacker");
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
			String _result = _reply.readString();
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
