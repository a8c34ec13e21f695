/*
 * Fetches profiles for a list of user ids in pages of 20. Each page is posted in turn with
 * syncPostRequest to the profile list API, and its parsed ContactListPacker map is merged into one
 * result map. Once the loop ends, the wrapped callback gets the merged map if no page reported an
 * error, and error code 6 otherwise.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.http.WebTokenManager;
import com.alibaba.mobileim.channel.http.WxHttpRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListTask implements Runnable {
	private WxAccount account;
	/**
	 * The list is referenced here and also held by userListHold, so it stays reachable until
	 * run() starts.
	 */
	private WeakReference<List<String>> userListRef;
	private List<String> userListHold;
	private IWxCallback callback;

	/**
	 * Set by any page's error callback and never cleared during run, so a single failed page turns
	 * the whole result into error 6; volatile so a write from the HTTP callback is visible to run.
	 */
	volatile boolean failed;

	public ContactListTask(WxAccount account, List<String> userList,
			IWxCallback callback) {
		failed = false;
		this.userListRef = new WeakReference<List<String>>(userList);
		this.userListHold = userList;
		this.callback = callback;
		this.account = account;
	}

	@Override
	public void run() {
		if (userListRef != null) {
			List<String> userList = userListRef.get();
			// An empty or null list is reported as error 6 without any request being sent.
			if (userList == null || userList.size() == 0) {
				if (callback != null) {
					callback.onError(6, "");
				}
				return;
			}
			int paginalSize = 20;
			int size = userList.size();
			StringBuilder sb;
			// final so the per-page anonymous callbacks can add their profiles to it.
			final Map<String, UserProfile> profileMap = new HashMap<String, UserProfile>();
			// i walks the ids and j counts pages, and the inner loop stops at (j+1)*20. With 45
			// ids the pages cover 0-19, 20-39 and 40-44, and the outer loop ends when i reaches
			// 45.
			for (int i = 0, j = 0; i < size; j++) {
				sb = new StringBuilder();
				for (; i < size && i < (j + 1) * paginalSize; i++) {
					String uid = userList.get(i);
					// Every id is followed by a comma, so the uids value ends with one, as in
					// "a,b,".
					sb.append(uid).append(",");
				}
				String uids = sb.toString();
				if (uids.length() > 0) {
					Map<String, String> postParams = new HashMap<String, String>();
					postParams.put("uids", uids);
					postParams.put("userId", account.getUserId());
					postParams.put("wx_web_token", WebTokenManager
							.getInstance().getWebToken(account));

					String url = HttpChannel.getWxapiDomain()
							+ "api/profile/getUserList.json?";
					IWxCallback localCallback = new IWxCallback() {
						@Override
						public void onError(int gkCode, String errDesc) {
							failed = true;
						}

						@SuppressWarnings({"rawtypes","unchecked"})
						@Override
						public void onSuccess(Object... result) {
							ContactListPacker clPacker = new ContactListPacker();
							// A page whose response fails to parse adds nothing but does not set
							// failed, so the final map can lack those ids.
							if (clPacker.parse((String) result[0]) == 0) {
								Map retMap = clPacker.getProfiles();
								profileMap.putAll(retMap);
							}
						}

						@Override
						public void onProgress(int progress) {

						}

					};

					WxHttpRequest wxRequest = new WxHttpRequest(account, url,
							postParams, localCallback);

					HttpChannel.getInstance().syncPostRequest(url, postParams,
							null, wxRequest);
				}
			}
			if (!failed) {
				if (callback != null) {
					callback.onSuccess(profileMap);
				}
				return;
			}
		}
		if (callback != null) {
			callback.onError(6, "");
		}
	}
}
