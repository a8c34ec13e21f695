package com.alibaba.mobileim.channel.service;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the vendor IM SDK's wrapper of a caller's channel callback (outside code): passes
 * the engine's data and result on to the caller.
 */
class ChannelCallbackWrapper implements IIChannelCallback {
	private final IIChannelCallback callback;
	private IImageMsgPacker imageMsgPacker;

	ChannelCallbackWrapper(IIChannelCallback callback, WXContextDefault account, InetIO inetIO, int cmd, int sid) {
		this.callback = callback;
	}

	void setImageMsgPacker(IImageMsgPacker packer) {
		this.imageMsgPacker = packer;
	}

	public void onData(int cmd, byte[] data) throws RemoteException {
		callback.onData(cmd, data);
	}

	public void onResult(int cmd, int code, byte[] data) throws RemoteException {
		callback.onResult(cmd, code, data);
	}

	public IBinder asBinder() {
		return callback.asBinder();
	}
}
