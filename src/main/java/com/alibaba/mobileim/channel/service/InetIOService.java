/*
 * Android bound service that hosts the InetIO channel and hands every client the one InetIOBinder
 * built in its constructor. Each onBind reads the app id, debug flag and IM version from the
 * intent if they are not set yet; on the first bind it also sets the context and loads the native
 * library. onCreate connects DataNetworkManager and a default ImageMsgPacker to InetIO, and
 * onDestroy disconnects them. The binder relies on isAllowUid and getStubCallback here, and on the
 * shared account map, listener map, uid list, packer and connection flag.
 */
package com.alibaba.mobileim.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.AlarmReceiver;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.util.SoInstallMgrSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InetIOService extends Service {
	public final static String EXTRA_APPID = "extra_appid";
	public final static String EXTRA_DEBUG = "extra_debug";
	public final static String EXTRA_IMVERSION = "extra_imversion";
	private static final String TAG = "InetIOService";
	/**
	 * Set by registerListener; it is told the service state once, in onCreate, if present at that
	 * moment.
	 */
	private static IWXSysListener sListener;
	/**
	 * Static, so stored contexts outlive one service instance; keyed by the id given to
	 * InetIOBinder.getAccount.
	 */
	static Map sCTXMap = new ConcurrentHashMap(1);
	private static boolean sIsWxService = false;

	private InetIOBinder impl;
	DataNetworkManager mDataNetworkManager;
	/**
	 * 当前service的bind计数
	 */
	private int mBoundCount;
	IImageMsgPacker mPacker;
	boolean mWxInBound = false;
	Map mListeners = new ConcurrentHashMap();
	/**
	 * Writes to this list and the check in isAllowUid synchronize on the list itself.
	 */
	List mAllowUids = new ArrayList(5);

	public InetIOService() {
		impl = new InetIOBinder(this);
	}

	final IIChannelCallback getStubCallback(WXContextDefault contextdefault, int flag, int cmd, int sid, IIChannelCallback icb) {
		// For these five flag values the callback is wrapped with the account, InetIO, cmd, sid
		// and the current packer; for any other flag the caller's own callback is returned
		// unchanged. The packer is read at wrap time, so a later setImageMsgPacker2 affects only
		// later calls.
		if (flag == 0x100001D || flag == 0x1000211 || flag == 0x4000001 || flag == 0x1000074 || flag == 0x1000081) {
			ChannelCallbackWrapper ccw = new ChannelCallbackWrapper(icb, contextdefault, InetIO.getInstance(), cmd, sid);
			ccw.setImageMsgPacker(mPacker);
			return ccw;
		}
		return icb;
	}

	final boolean isAllowUid(int uid) {
		// 未登记的uid先重试一次introduceMe
		boolean flag;
		synchronized (mAllowUids) {
			// impl.removeAccount reads getCallingUid itself rather than uid, so the retry admits
			// the uid of the current binder transaction; callers pass that same uid.
			if (!mAllowUids.contains(uid) && impl != null) {
				try {
					impl.removeAccount("");
					WxLog.w(TAG, "retry introduceMe");
				} catch (RemoteException remoteexception) {
					WxLog.e("WxException", remoteexception.getMessage(), remoteexception);
				}
			}
			flag = mAllowUids.contains(uid);
		}
		WxLog.i(TAG, (new StringBuilder()).append(uid).append("is allow? ").append(flag).toString());
		return flag;
	}

	static boolean isWxService() {
		return sIsWxService;
	}

	/**
	 * For example, allowed uids 1000 and 10123 give "1000,10123,", and an empty list gives an
	 * empty string.
	 */
	final String printAllowUids() {
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = mAllowUids.iterator(); iterator.hasNext();) {
			Integer integer = (Integer) iterator.next();
			sb.append(integer).append(",");
		}

		return sb.toString();
	}

	public static void registerListener(IWXSysListener iwxsyslistener) {
		sListener = iwxsyslistener;
	}

	static WXContextDefault searchEgo(String ego) {
		Iterator itr = sCTXMap.values().iterator();
		WXContextDefault wxcd;
		// Returns the first context whose id(0) or account(0) matches ego under
		// AccountUtils.equalAccount, or null when none does. The id test is skipped when either
		// side is null, but the account test always runs.
		do {
			if (!itr.hasNext()) {
				return null;
			}
			wxcd = (WXContextDefault) itr.next();
			String id = wxcd.getId(0);
			if (id != null && ego != null && AccountUtils.equalAccount(id, ego)) {
				return wxcd;
			}
		} while (!AccountUtils.equalAccount(wxcd.getAccount(0), ego));
		return wxcd;
	}

	private static void setWxService(boolean flag) {
		sIsWxService = flag;
	}

	public static void unRegisterListener() {
		sListener = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		String action = intent.getAction();
		// Static and rewritten on every bind, so the action of the most recent bind decides
		// isWxService.
		if (action != null && action.equals("com.alibaba.mobileim.ACTION_WXSERVICE")) {
			setWxService(true);
		} else {
			setWxService(false);
		}
		mBoundCount++;
		// The intent's app id, default 0, is used only while no app id has been set.
		if (0 == IMChannel.getAppId()) {
			int appid = intent.getIntExtra("extra_appid", 0);
			InetIO.setAppId(appid);
		}
		boolean debug = IMChannel.DEBUG;
		// When DEBUG is already true, the intent's flag is ignored and InetIO.setDebug is not
		// called.
		if (!debug) {
			debug = intent.getBooleanExtra("extra_debug", false);
			InetIO.setDebug(debug);
		}
		if (null == IMChannel.getContext()) {
			InetIO.setContext(this);
			SoInstallMgrSdk.init(this);
			// On an UnsatisfiedLinkError it waits one second and tries once more; a second failure
			// propagates. An interrupt or a NoClassDefFoundError is turned into an
			// UnsatisfiedLinkError.
			try {
				SoInstallMgrSdk.initSo("inet", 14309092);
			} catch (UnsatisfiedLinkError unsatisfiedlinkerror1) {
				WxLog.e(TAG, "load inet so err.");
				try {
					Thread.sleep(1000L);
					SoInstallMgrSdk.initSo("inet", 14309092);
				} catch (InterruptedException interruptedexception) {
					WxLog.w(TAG, interruptedexception);
					throw new UnsatisfiedLinkError("InterruptedException");
				}
			} catch (NoClassDefFoundError noclassdeffounderror) {
				WxLog.w(TAG, noclassdeffounderror);
				throw new UnsatisfiedLinkError("cert check error.");
			}
			InetIO.nsetDebugFlag(debug);
		}
		if (null == IMChannel.getIMVersion()) {
			String imversion = intent.getStringExtra("extra_imversion");
			InetIO.setImVersion(imversion);
		}
		WxLog.i(TAG, (new StringBuilder()).append("onBind, It's wx service?").append(isWxService()).toString());
		return impl;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		WxLog.i(TAG, "Service_oncreate");
		// For app id 2 in debug mode, DEBUG is recomputed off the main thread from whether the
		// application is debuggable.
		if (IMChannel.DEBUG && IMChannel.getAppId() == 2) {
			WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {

				@Override
				public void run() {
					IMChannel.DEBUG = IMChannel.isDebuggable(InetIOService.this.getApplicationContext());
				}

			});
		}
		InetIO inetio = InetIO.getInstance();
		mDataNetworkManager = DataNetworkManager.getInstance();
		mDataNetworkManager.register(this);
		// Default packer; setImageMsgPacker2 can replace it later.
		mPacker = new ImageMsgPacker(this);
		inetio.setImageMsgPacker(mPacker);
		if (sListener != null)
			try {
				sListener.onStatus(WXType.WXSysEventType.service_state.getValue(), 0);
			} catch (RemoteException remoteexception) {
				WxLog.e("WxException", remoteexception.getMessage(), remoteexception);
			}
	}

	@Override
	public void onDestroy() {
		WxLog.i(TAG, "onDestroy");
		AlarmReceiver.cancelAlarm(getApplicationContext());
		mDataNetworkManager.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		mBoundCount++;
		WxLog.i(TAG, (new StringBuilder()).append("onRebind, mBoundCount:").append(mBoundCount).toString());
	}

	@Override
	public int onStartCommand(Intent intent, int i, int j) {
		// 1 is START_STICKY, which asks Android to recreate the service after it is killed.
		return 1;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		mBoundCount--;
		WxLog.i(TAG, (new StringBuilder()).append("onUnbind, mBoundCount").append(mBoundCount).toString());
		// Returning true makes Android call onRebind for later binds, where the count goes up
		// again.
		return true;
	}
}
