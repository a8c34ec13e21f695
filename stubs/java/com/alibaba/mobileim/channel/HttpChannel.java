package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;

import atom.huiyou.constants.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor IM SDK's HTTP channel to its servers (outside code that can't be had):
 * none is reached. Synchronous requests give no data (null), asynchronous ones report an error to
 * their callback. The P2P message cloud is the in-process IM server's message log (ChannelConnector);
 * a file to download (an avatar the app's contact profile gives) is fetched where the app's server
 * setting points (AppConstants.server).
 */
public class HttpChannel {
	private static final HttpChannel instance = new HttpChannel();
	private static final String DOMAIN = "http://localhost/";

	public static HttpChannel getInstance() {
		return instance;
	}

	public static String getCloudBaseUrl() { return DOMAIN; }
	public static String getConversationNetworkSplitDomain() { return DOMAIN + "?"; }
	public static String getOpenImPrefixDomain() { return DOMAIN; }
	public static String getUserStatusUrl() { return DOMAIN; }
	public static String getWxConfiURL() { return DOMAIN; }
	public static String getWxapiDomain() { return DOMAIN; }

	private static void fail(IWxCallback callback) {
		if (callback != null) {
			callback.onError(-1, "");
		}
	}

	public byte[] syncPostRequest(String url, String body) { return null; }
	public byte[] syncPostRequest(String url, Map params, Object files, IWxCallback callback) { fail(callback); return null; }
	public void asyncPostRequest(String url, String body, IWxCallback callback) { fail(callback); }
	public byte[] syncGetRequest(String url, IWxCallback callback) { fail(callback); return null; }
	public void asyncGetRequest(String url, Map params, IWxCallback callback) { fail(callback); }
	public byte[] syncRequestResource(String url) { return null; }
	/** Check code pictures come from the IM server's check codes (CheckCodeServer), other files from their address. */
	public byte[] downloadFile(WxAccount account, String url, IWxCallback callback) {
		byte[] data = url != null && url.startsWith(CheckCodeServer.PICTURES) ? CheckCodeServer.getInstance().picture(url) : fetch(url);
		if (data == null) {
			fail(callback);
		}
		return data;
	}

	private static byte[] fetch(String url) {
		try (InputStream in = new URL(AppConstants.server(url)).openStream()) {
			return in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}

	public void asyncGetAccountProfile(WxAccount account, IWxCallback callback) { fail(callback); }
	public void enableMessageCloudSync(WxAccount account, IWxCallback callback, boolean enable) { fail(callback); }
	public void verifyMessageSyncPwd(WxAccount account, String password, IWxCallback callback) { fail(callback); }

	public void syncBatchP2PMessages(WxAccount account, Map conversations, int count, IWxCallback callback) {
		fail(callback);
	}

	/** A P2P chat's messages timed from start down to end (seconds): [newest first, next key]. */
	public void syncP2PMessages(WxAccount account, String userId, long start, long end, int count, String nextKey,
			boolean asc, IWxCallback callback) {
		Object[] page = ChannelConnector.getInstance().history(account.getUserId(),
				AccountUtils.tbIdToHupanId(userId), start, end, count, nextKey);
		if (page == null) {
			fail(callback);
		} else {
			callback.onSuccess(page);
		}
	}

	public void syncTribeMessages(WxAccount account, long tribeId, long start, long end, int count, String nextKey,
			boolean asc, IWxCallback callback) {
		fail(callback);
	}
}
