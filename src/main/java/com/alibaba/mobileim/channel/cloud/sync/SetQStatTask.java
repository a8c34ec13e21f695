/*
 * Turns cloud roaming on or off for the account and caches the state the server returns. doRequest
 * signs a QStatRequest with flag 1 or 0 and sends it over TCP or HTTP; the reply reaches
 * handleResponse directly or through onSuccess. On code 0 the cached open flag and roaming time
 * are updated, and the caller gets true when the returned stat is "1". Codes 51001/51003 request a
 * new token while retryCount allows, and every other outcome in handleResponse ends in error 254.
 */
package com.alibaba.mobileim.channel.cloud.sync;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.CloudMessageParser;
import com.alibaba.mobileim.channel.cloud.common.CloudRequest;
import com.alibaba.mobileim.channel.cloud.itf.QStatRequest;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.taobao.statistic.TBS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置漫游状态
 */
public class SetQStatTask extends CloudRequest {
	/**
	 * Requested state: true sends flag 1, false sends flag 0.
	 */
	private boolean enable;

	public SetQStatTask(WxAccount account, int type, boolean enable, IWxCallback callback) {
		super(account, type, callback);
		this.enable = enable;
	}

	@Override
	public void onSuccess(Object... values) {
		// Async replies come as a single string; any other shape is error 11.
		if (values != null && values.length == 1) {
			String msg = (String) values[0];
			WxLog.v("dbg", "获取漫游状态成功, msg = " + msg);
			if (msg != null) {
				handleResponse(msg.getBytes());
				return;
			}
		}
		onError(11, "");
	}

	@Override
	protected int getCommandCode() {
		// Command code used when the request goes over TCP.
		return 8193;
	}

	@Override
	protected void doRequest(boolean sync) {
		String accountId = getTbAccountId();
		long time = channel.getServerTime() / 1000;
		QStatRequest request = new QStatRequest();
		request.setAccountId(accountId);
		request.setTimestamp(time);
		try {
			// A RemoteException is only logged, and the request is still sent.
			request.sign(account.getCloudToken(), time, accountId);
			request.setUniqKey(account.getCloudUniqKey());
		} catch (RemoteException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		if (enable) {
			request.setQStatFlag(1);
		} else {
			request.setQStatFlag(0);
		}

		if (isUseTcp()) {
			sendRequest(request.toTcpBody());
		} else {
			if (sync) {
				byte[] result = HttpChannel.getInstance().syncPostRequest(
						HttpChannel.getCloudBaseUrl() + "imcloud/auth/chat/setQStat", request.toPostBody());
				handleResponse(result);
			} else {
				HttpChannel.getInstance().asyncPostRequest(
						HttpChannel.getCloudBaseUrl() + "imcloud/auth/chat/setQStat", request.toPostBody(), this);
			}
		}
	}

	private void handleResponse(byte[] result) {
		// Unlike the sync tasks, the reply goes through parseResponse on both transports.
		String msg = parseResponse(result);
		if (msg != null) {
			try {
				JSONObject object = new JSONObject(msg);
				if (object != null) {
					int code = object.getInt(CloudMessageParser.getResultCodeKey(isUseTcp()));
					if (code == 0) {
						JSONObject res = object.getJSONObject("result");
						String stat = res.getString("stat");
						long btime = res.getLong("btime");
						if (stat != null) {
							try {
								// Any stat other than "1" is cached as closed, and btime is cached
								// in both cases.
								if (stat.equals("1")) {
									account.setCloudIsOpened(true);
								} else {
									account.setCloudIsOpened(false);
								}
								account.setCloudGetQStatBTime(btime);
							} catch (RemoteException e) {
								WxLog.e("WxException", e.getMessage(), e);
							}
							if (callback != null) {
								callback.onSuccess(stat.equals("1"));
							}
							return;
						}
					} else {
						// Because of the short-circuit, retryCount is only incremented for these
						// two codes; below the limit the task waits for the new token.
						if ((code == 51001 || code == 51003) && ++retryCount < 3) {
							requestToken();
							return;
						}
						if (type == 2) {
							TBS.Ext.commitEvent(24207, 0, msg, "0");
						}
					}

				}
			} catch (JSONException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		onError(254, "");
	}
}
