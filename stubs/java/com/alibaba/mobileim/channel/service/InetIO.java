package com.alibaba.mobileim.channel.service;

import android.content.Context;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor IM SDK's native network engine (outside code: a native library, not had
 * here). It keeps what the service hands it; no connection is made, and a call through it reports
 * an error to its callback.
 */
public class InetIO {
	private static final InetIO instance = new InetIO();
	private static Context context;
	private static boolean debug;
	private static int appId;
	private static String imVersion;
	private IImageMsgPacker imageMsgPacker;
	private IEgoAccount loginAccount;
	private String currentConversationId;

	public static InetIO getInstance() {
		return instance;
	}

	public static void setContext(Context c) { context = c; }
	public static void setDebug(boolean d) { debug = d; }
	public static void nsetDebugFlag(boolean d) { debug = d; }
	public static void setAppId(int id) { appId = id; }
	public static void setImVersion(String version) { imVersion = version; }

	public void setImageMsgPacker(IImageMsgPacker packer) { this.imageMsgPacker = packer; }
	public IEgoAccount getLoginAccount() { return loginAccount; }
	public void setCurrentConversationId(String id) { this.currentConversationId = id; }

	public List getBoundAppIds() {
		List ids = new ArrayList();
		ids.add(Integer.valueOf(appId));
		return ids;
	}

	public void login(IEgoAccount account, LoginParam param) {
		this.loginAccount = account;
	}

	public void logout(IEgoAccount account, int state, boolean notify) {
		if (loginAccount == account) {
			loginAccount = null;
		}
	}

	public void logoutCurrentAccount(int state) {
		loginAccount = null;
	}

	/** Stops the engine; 0 means nothing is left running. */
	public int quit(int status) {
		loginAccount = null;
		return 0;
	}

	public void destroyInetIO() {
		loginAccount = null;
	}

	public void asyncCall(int cmd, byte[] data, int arg1, int arg2, int arg3, int timeout, IIChannelCallback callback) {
		if (callback != null) {
			try {
				callback.onResult(cmd, -1, null);
			} catch (android.os.RemoteException e) {
				// the caller is gone
			}
		}
	}

	public void addAccountChangeListener(IWXSysListener listener, int index) {
	}

	public void removeAccountChangeListener(int index) {
	}
}
