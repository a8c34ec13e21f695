package com.alibaba.mobileim.channel.service;

import android.graphics.Rect;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface asking the remote side for image sizes and format.
 */
public abstract interface IImageMsgPacker extends IInterface {
	public abstract Rect getPreImageSize(Rect paramRect) throws RemoteException;

	public abstract Rect getOriImageSize() throws RemoteException;

	public abstract String getDefaultImageFormat() throws RemoteException;
}
