package com.alibaba.mobileim.channel.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the vendor IM SDK's account as its service exposes it (outside code): the cloud
 * tokens and flags of an account.
 */
public interface IEgoAccount extends IInterface {
	String getCloudToken() throws android.os.RemoteException;

	String getCloudQToken() throws android.os.RemoteException;

	long getCloudTokenTime() throws android.os.RemoteException;

	String getCloudUniqKey() throws android.os.RemoteException;

	long getCloudExpire() throws android.os.RemoteException;

	long getCloudGetQStatBTime() throws android.os.RemoteException;

	void setCloudGetQStatBTime(long time) throws android.os.RemoteException;

	boolean isCloudOpened() throws android.os.RemoteException;

	void setCloudIsOpened(boolean opened) throws android.os.RemoteException;

	abstract class Stub {
		/** No remote account service here: a binder from elsewhere gives no account. */
		public static IEgoAccount asInterface(IBinder binder) {
			// An AIDL-generated Stub gives null only for a null binder, else a local object or
			// proxy.
			return null;
		}
	}
}
