/*
 * Serves the IInetIO binder interface for InetIOService and forwards each call to the InetIO
 * singleton. Almost every method first checks the caller's uid with service.isAllowUid and throws
 * WXRuntimeException on refusal; the message holds the allowed uids and the caller's uid. All
 * shared state sits on the service: accounts by id in sCTXMap, the mWxInBound flag, the image
 * packer, the listener map and the allowed uid list. removeAccount adds callers to that list, and
 * isAllowUid calls it once for an unknown uid, so a caller that passes the check is admitted on
 * its first call.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.WxSecurity;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.util.TraceLog;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.List;

class InetIOBinder extends IInetIO.Stub {

	/**
	 * Back-reference to the owning service, which holds all state these methods read and write.
	 */
	final InetIOService service;
	/**
	 * Put in front of every refusal message; it stays empty unless IMChannel.DEBUG is already true
	 * when the constructor runs.
	 */
	private String errorPrefix = "";

	@Override
	public IEgoAccount getAccount() {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		} else {
			return InetIO.getInstance().getLoginAccount();
		}
	}

	@Override
	public List getAccountList() {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		} else {
			return InetIO.getInstance().getBoundAppIds();
		}
	}

	@Override
	public IEgoAccount getAccount(String s) {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		// The lock makes the lookup and the insert one step, so concurrent calls for the same id
		// get one shared WXContextDefault. For example, the first call with "a" creates and stores
		// a context, and a later call returns that same instance.
		synchronized (service.sCTXMap) {
			IEgoAccount imegoaccount = (IEgoAccount) service.sCTXMap.get(s);
			if (imegoaccount == null) {
				imegoaccount = new WXContextDefault(s);
				service.sCTXMap.put(s, imegoaccount);
			}
			return imegoaccount;
		}
	}

	@Override
	public void setStatus(int i) {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		// Only status 2 clears mWxInBound, so isConnected returns false after it; any other status
		// leaves the flag as it was.
		if (i == 2) {
			service.mWxInBound = false;
		}
		// The service stops itself only when quit returns 0.
		if (InetIO.getInstance().quit(i) == 0) {
			service.stopSelf();
			return;
		}
	}

	@Override
	public synchronized void setAccountState(IEgoAccount iegoaccount, int i) {
		if (!service.isAllowUid(getCallingUid()))
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		InetIO.getInstance().logout(iegoaccount, i, false);
	}

	@Override
	public synchronized void setPriority(int i) {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		InetIO.getInstance().logoutCurrentAccount(i);
	}

	@Override
	public void destroy() {
		// Has no uid check; it only sets the flag that isConnected reports.
		WxLog.d("InetIOService", "setWxInBound true");
		service.mWxInBound = true;
		return;
	}

	@Override
	public void disconnect() {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		InetIO.getInstance().destroyInetIO();
	}

	@Override
	public boolean isConnected() {
		// Also has no uid check; it reports true after destroy and false after setStatus(2).
		WxLog.d("InetIOService", (new StringBuilder()).append("isWxInBound").append(service.mWxInBound).toString());
		return service.mWxInBound;
	}

	@Override
	public void logoutAccount(String s) {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		// Passes s to InetIO as the current conversation id, and does nothing else.
		InetIO.getInstance().setCurrentConversationId(s);
	}

	@Override
	public synchronized void sendData(IEgoAccount iegoaccount, int i, byte abyte0[], int j, int k, int l, int i1, IIChannelCallback iichannelcallback) {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		// getStubCallback may wrap the callback, depending on i. The cast throws
		// ClassCastException if the account is not a WXContextDefault.
		InetIO.getInstance().asyncCall(i, abyte0, j, k, l, i1, service.getStubCallback((WXContextDefault) iegoaccount, i, k, l, iichannelcallback));
	}

	@Override
	public synchronized void login3(IEgoAccount iegoaccount, LoginParam loginparam) {
		if (!service.isAllowUid(getCallingUid())) {
			TraceLog.log("WxLogin", "introduceMe failed");
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		InetIO.getInstance().login(iegoaccount, loginparam);
	}

	@Override
	public synchronized void setImageMsgPacker2(IImageMsgPacker iimagemsgpacker) {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		InetIO.getInstance().setImageMsgPacker(iimagemsgpacker);
		service.mPacker = iimagemsgpacker;
	}

	@Override
	public void registerListener(IWXSysListener iwxsyslistener, int i)
			throws RemoteException {
		if (!service.isAllowUid(getCallingUid())) {
			throw new WXRuntimeException((new StringBuilder()).append(errorPrefix).append(service.printAllowUids()).append(" uid:").append(getCallingUid()).toString());
		}
		WxLog.d("InetIOService", (new StringBuilder()).append("addWXSysListener").append(iwxsyslistener.hashCode()).toString());
		// linkToDeath throws RemoteException if the listener's process is already dead, so
		// registering it first means nothing below gets stored for a dead listener.
		iwxsyslistener.asBinder().linkToDeath(new android.os.IBinder.DeathRecipient() {
			final InetIOBinder binder = InetIOBinder.this;
			final int index = i;

			@Override
			public void binderDied() {
				// Cleanup goes by index alone, in the same three places that registration filled.
				binder.service.mListeners.remove(Integer.valueOf(index));
				InetIO.getInstance().removeAccountChangeListener(index);
				binder.service.mDataNetworkManager.removeListener(index);
			}
		}, 0);
		// A new listener with the same index replaces the earlier entry.
		service.mListeners.put(Integer.valueOf(i), iwxsyslistener);
		// Only index 2 receives account change events from InetIO.
		if (i == 2)
			InetIO.getInstance().addAccountChangeListener(iwxsyslistener, i);
		service.mDataNetworkManager.addListener(iwxsyslistener, i);
	}

	@Override
	public void removeAccount(String s) throws RemoteException {
		int i;
		// s is never used. The caller's uid is admitted if it matches this process's uid or if
		// WxSecurity approves it for the app id; otherwise the refusal is only logged. The list
		// can hold duplicates, which is harmless because isAllowUid only tests contains.
		i = getCallingUid();
		if (android.os.Process.myUid() == i) {
			// The lock is re-entrant, so the nested call from isAllowUid, which already holds it,
			// does not block.
			synchronized (service.mAllowUids) {
				service.mAllowUids.add(Integer.valueOf(i));
			}
			WxLog.i("InetIOService", (new StringBuilder()).append("uid:").append(i).append(" is same as service, introduceMe ok").toString());
		} else if (WxSecurity.getInstance().checkUid(IMChannel.getAppId(), i)) {
			synchronized (service.mAllowUids) {
				service.mAllowUids.add(Integer.valueOf(i));
			}
			WxLog.i("InetIOService", (new StringBuilder()).append("uid:").append(i).append(" has introduceMe ok").toString());
		} else {
			WxLog.e("InetIOService", (new StringBuilder()).append("uid:").append(i).append(" has introduceMe fail").toString());
		}
	}

	InetIOBinder(InetIOService inetioservice) {
		super();
		service = inetioservice;
		if (IMChannel.DEBUG)
			errorPrefix = "\u4f60hack\u65fa\u4fe1\u4e86\u5417? \u7b7e\u540d\u8bc1\u4e66\u4e0d\u5bf9\u5427\uff1f";
	}
}
