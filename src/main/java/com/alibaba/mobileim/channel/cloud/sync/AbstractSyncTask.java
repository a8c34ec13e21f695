/*
 * Base for cloud message-sync requests: it guards each run with a 60-second main-thread timeout
 * and can first confirm that cloud roaming is open for the account. doRequest does one of three
 * things: it syncs at once in fast mode, syncs normally when the account reports roaming open, or
 * first fetches the roaming state through fetchQStat. parseQStatResponse turns that state reply
 * into an error, an empty success or a call to syncMessages. Subclasses build and send the sync
 * request and pass replies to parseBinaryLogResponse, which uses parseResult and hands the
 * messages and next page key to the caller. The timedOut flag is shared by all these paths, and
 * once it is set the handlers stop passing results on.
 */
package com.alibaba.mobileim.channel.cloud.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.CloudMessageParser;
import com.alibaba.mobileim.channel.cloud.common.CloudRequest;
import com.alibaba.mobileim.channel.cloud.common.CloudSender;
import com.alibaba.mobileim.channel.cloud.itf.GetQStatRequest;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息同步
 *
 */
abstract class AbstractSyncTask extends CloudRequest {
	/**
	 * Upper time bound of the messages to sync; it is compared directly with lastBTime, so both
	 * are in seconds.
	 */
	protected long timeBound;
	/**
	 * Lower time bound in seconds. isTokenExpired can raise it to the cached roaming time, isStale
	 * can clamp it to 30 days before server time, and a roaming-state reply overwrites it with
	 * btime.
	 */
	protected long lastBTime;
	protected int maxCount;
	/**
	 * Paging key from the previous sync; a null key makes the subclass fall back to the request's
	 * default key.
	 */
	protected String sessionKey;
	private boolean checkCloudOpened;
	/**
	 * Written by timeoutTask on the main looper and read on whatever thread delivers replies,
	 * hence volatile.
	 */
	protected volatile boolean timedOut;
	/**
	 * Allows a single roaming-state refetch per task for codes 50006 and 51005; a second such code
	 * ends in error 6.
	 */
	private volatile boolean retried;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Posted for 60 seconds by startRequest and removed by the paths that report a result; if it
	 * runs first, it marks the task timed out and reports error 9.
	 */
	private Runnable timeoutTask = new Runnable() {

		@Override
		public void run() {
			timedOut = true;
			if (callback != null) {
				callback.onError(9, "");
			}
		}
	};

	/**
	 * 构造函数
	 *
	 * @param account         帐号
	 * @param type            帐号类型
	 * @param callback        回调
	 * @param timeBound       最大时间边界
	 * @param lastBTime       最小时间边界
	 * @param maxCount        最大消息条数
	 * @param nextKey         分页同步时上次同步服务器返回的key
	 * @param checkCloudOpend 是否检查漫游开启状态，true：先检查漫游状态，如果漫游没开，就直接请求漫游状态的接口；
	 *                        false：直接同步消息
	 */
	AbstractSyncTask(WxAccount account, int type, IWxCallback callback, long timeBound, long lastBTime,
					 int maxCount, String nextKey, boolean checkCloudOpend) {
		super(account, type, callback);
		this.timeBound = timeBound;
		this.lastBTime = lastBTime;
		this.maxCount = maxCount;
		this.sessionKey = nextKey;
		this.checkCloudOpened = checkCloudOpend;
	}

	/**
	 * Turns the reply's result object into the message list that is passed to the caller.
	 */
	protected abstract List parseResult(JSONObject object);

	/**
	 * 执行同步请求
	 *
	 * @param sync true：http同步接口；false：http异步接口
	 */
	@Override
	protected void doRequest(boolean sync) {
		if (timedOut) {
			return;
		}
		if (!checkCloudOpened) {
			/* 
			 * 不检查漫游状态，直接同步消息
			 */
			syncFastMessages(sync);
		} else {
			// A RemoteException while reading the cached state leaves isOpened false, so the state
			// is fetched from the server instead of syncing.
			boolean isOpened = false;
			try {
				isOpened = account.isCloudOpened();

			} catch (RemoteException e1) {
				WxLog.e("WxException", e1.getMessage(), e1);

			}
			if (isOpened) {
				// 当前已经开启了漫游，直接同步漫游消息
				syncMessages(sync);
			} else {
				/* 
				 * 漫游未开启，先获取漫游状态
				 */
				fetchQStat(sync);
			}
		}
	}

	/**
	 * 构建同步消息的请求内容并发送请求
	 *
	 * @param sync
	 */
	protected abstract void syncMessages(boolean sync);

	/**
	 * 构建最新消息的请求内容并发送请求
	 *
	 * @param sync
	 */
	protected abstract void syncFastMessages(boolean sync);

	/**
	 * 获取漫游状态，同时更新缓存的漫游开启状态和漫游消息同步时间
	 *
	 * @param sync
	 */
	private void fetchQStat(boolean sync) {
		if (timedOut) {
			return;
		}
		// The request is signed with the cloud token over the server time in seconds and the
		// account id; a RemoteException only skips the rest of the try block, and the request is
		// still sent.
		GetQStatRequest request = new GetQStatRequest();
		String accountId = getTbAccountId();
		long time = channel.getServerTime() / 1000;
		request.setAccountId(accountId);
		request.setTimestamp(time);
		try {
			request.sign(account.getCloudToken(), time, accountId);
			request.setUniqKey(account.getCloudUniqKey());
		} catch (RemoteException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		// Over TCP and async HTTP the reply arrives at callback2, which hands it to
		// parseQStatResponse; sync HTTP parses it inline.
		if (isUseTcp()) {
			CloudSender.sendRequest(channel, callback2, 8194, request.toTcpBody());
		} else {
			if (sync) {
				byte[] result = HttpChannel.getInstance().syncPostRequest(
						HttpChannel.getCloudBaseUrl() + "imcloud/auth/chat/getQStat", request.toPostBody());
				parseQStatResponse(result);
			} else {
				HttpChannel.getInstance().asyncPostRequest(
						HttpChannel.getCloudBaseUrl() + "imcloud/auth/chat/getQStat", request.toPostBody(), callback2);
			}
		}
	}

	/**
	 * Returns false when the cached roaming time has pushed lastBTime to or past timeBound,
	 * meaning nothing is left to sync; otherwise it defers to isStale. Example: cached 1000,
	 * lastBTime 500, timeBound 900 sets lastBTime to 1000 and returns false.
	 */
	protected boolean isTokenExpired() throws RemoteException {
		/* 已到达缓存的漫游消息时间边界时，不需要再同步 */
		if (account.getCloudGetQStatBTime() > 0) {
			if (account.getCloudGetQStatBTime() > lastBTime) {
				lastBTime = account.getCloudGetQStatBTime();
			}

			if (lastBTime >= timeBound) {
				return false;
			}
		}
		return isStale();
	}

	/*
	 * 同步消息的时间边界最多回溯30天
	 */
	protected boolean isStale() {
		// Server time is in milliseconds and lastBTime in seconds. If lastBTime is more than
		// 2,592,000,000 ms back, it is clamped; for example, server time 3,000,000,000,000 with
		// lastBTime 0 gives 3,000,000,000 − 2,592,000 = 2,997,408,000.
		if (channel.getServerTime() - 30 * 24 * 3600 * 1000L > lastBTime * 1000L) {
			lastBTime = channel.getServerTime() / 1000 - 30 * 24 * 3600;
		}
		// True means a window before timeBound is still left to sync.
		if (lastBTime < timeBound) {
			return true;
		} else {
			return false;
		}
	}

	private void parseQStatResponse(byte[] result) {
		String msg;
		// Over TCP the bytes are already the JSON text; over HTTP they go through parseResponse
		// first.
		if (isUseTcp()) {
			msg = new String(result);
		} else {
			msg = parseResponse(result);
		}
		WxLog.d(TAG, "dev.user " + msg);
		if (msg != null) {
			try {
				JSONObject object = new JSONObject(msg);
				if (object != null) {
					// The name of the result-code field depends on the transport.
					int code = object.getInt(CloudMessageParser.getResultCodeKey(isUseTcp()));
					if (code == 0) {
						JSONObject res = object.getJSONObject("result");
						String stat = res.getString("stat");
						long btime = res.getLong("btime");
						/* 
						 * 漫游关闭，可提醒用户去开启
						 */
						if ("0".equals(stat)) {
							try {
								account.setCloudIsOpened(false);
							} catch (RemoteException e) {
								WxLog.e("WxException", e.getMessage(), e);
							}
							onError(4, "漫游未开启，请开启漫游");
							return;
						}
						if ("1".equals(stat)) {
							try {
								account.setCloudIsOpened(true);
								account.setCloudGetQStatBTime(btime);
							} catch (RemoteException e) {
								WxLog.e("WxException", e.getMessage(), e);
							}
							// A RemoteException counts as an empty token, which sends the flow to
							// refreshQStat.
							boolean isTokenEmpty = false;
							try {
								isTokenEmpty = TextUtils.isEmpty(account.getCloudQToken());
							} catch (RemoteException e) {
								WxLog.e("WxException", e.getMessage(), e);
								isTokenEmpty = true;
							}
							if (!isTokenEmpty) {
								/** 
								 * 上一次消息同步的时间边界已经到了，返回成功，不需要再去同步 
								 */
								lastBTime = btime;
								// The sync window starts at the server's btime; if that already
								// reaches timeBound, an empty list is reported as success instead
								// of syncing.
								if (lastBTime >= timeBound) {
									if (!timedOut) {
										handler.removeCallbacks(timeoutTask);
										if (callback != null) {
											List messages = new ArrayList();
											callback.onSuccess(messages);
										}
									}
									return;
								}
								// The follow-up sync is requested with sync = true, whatever flag
								// the task was started with.
								syncMessages(true);
								return;
							}
							refreshQStat();
							return;
						}
					} else {
						// getQstatRequst发生错误，这里也重试获取Qtoken了。
						if (handleErrorCode(code)) {
							return;
						}
						if (type == 2) {
							TBS.Ext.commitEvent(24207, 0, msg, "0");
						}
					}

				}
			} catch (JSONException e) {
			}
		}
		// Reached on a null message, a JSON error, a stat other than "0" or "1", or an unhandled
		// code.
		onError(0, "");
	}

	/**
	 * Parses a sync reply. Code 0 delivers parseResult's messages with nextKey, or null when the
	 * key is absent; every other outcome not taken over by a retry ends in error 254.
	 */
	protected void parseBinaryLogResponse(byte[] result) {
		if (result != null) {
			String msg = null;
			try {
				msg = parseResponse(result);
				if (timer != null) {
					timer.logElapsed();
				} else {
					WxLog.e(TAG, "mpref is null");
				}
				WxLog.d(TAG, "dev.user BinaryLogResponse " + msg);
				JSONObject object = new JSONObject(msg);
				if (object != null) {
					int code = object.getInt(CloudMessageParser.getResultCodeKey(isUseTcp()));
					if (code == 0) {
						JSONObject res = object.getJSONObject("result");
						if (res != null) {
							String nextKey = null;
							if (res.has("nextKey")) {
								nextKey = res.getString("nextKey");
							}
							List messages = parseResult(res);

							// Parsing can take time, so the timeout is checked again before
							// delivering.
							if (timedOut) {
								return;
							}
							handler.removeCallbacks(timeoutTask);
							if (callback != null) {
								callback.onSuccess(messages, nextKey);
							}
							return;
						}
					} else {
						if (handleErrorCode(code)) {
							return;
						}
						if (code == 50006
								|| code == 51005) {
							/* 
							 * 只重试一次获取漫游状态
							 */
							if (!retried) {
								retried = true;
								fetchQStat(true);
								return;
							} else {
								onError(6, "");
								return;
							}
						}
						if (type == 2) {
							TBS.Ext.commitEvent(24207, 0, msg, "0");
						}
					}
				}
			} catch (JSONException e) {
				WxLog.e("WxException", e.getMessage(), e);
				if (!TextUtils.isEmpty(msg) && type == 2) {
					TBS.Ext.commitEvent(24207, 0, msg, "0");
				}
			} catch (Exception e) {
				WxLog.e("WxException", e.getMessage(), e);
				if (!TextUtils.isEmpty(msg) && type == 2) {
					TBS.Ext.commitEvent(24207, 0, msg, "0");
				}
			}
		}
		onError(254, "");
	}

	@Override
	public void onSuccess(Object... values) {
		// Async replies come as a single string, which is turned back into bytes; any other shape
		// is error 11.
		if (values != null && values.length == 1) {
			String msg = (String) values[0];
			WxLog.v("dbg", "获取漫游消息成功，msgs = " + msg);
			if (msg != null) {
				parseBinaryLogResponse(msg.getBytes());
				return;
			} else {
				WxLog.d(TAG, msg);
			}
		}
		onError(11, "");
	}

	@Override
	public void onError(int code, String msg) {
		// Dropped after a timeout, because timeoutTask has already reported error 9.
		if (timedOut) {
			return;
		}
		handler.removeCallbacks(timeoutTask);
		if (callback != null) {
			callback.onError(code, msg);
		}
	}

	@Override
	public void startRequest() {
		// The timer is armed before the request starts, so a request that hangs still ends with
		// error 9 after 60 seconds.
		handler.postDelayed(timeoutTask, 60 * 1000);
		super.startRequest();
	}

	/**
	 * 处理返回码
	 *
	 * @param code
	 * @return true:异常码，直接返回；false：不需要处理
	 */
	private boolean handleErrorCode(int code) {
		// For codes 51001/51003, requestToken is called while the incremented retryCount stays
		// below 3; past that the code is left unhandled. Code 51002 runs refreshQStat, 51004
		// refetches the state, and 51000 reports success with null messages and key.
		if (code == 51001 || code == 51003) {
			if (++retryCount < 3) {
				requestToken();
				return true;
			}
		} else if (code == 51002) {
			refreshQStat();
			return true;
		} else if (code == 51004) {
			fetchQStat(true);
			return true;
		} else if (code == 51000) {
			if (!timedOut) {
				handler.removeCallbacks(timeoutTask);
				if (callback != null) {
					callback.onSuccess(null, null);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Receives getQStat replies for TCP and async HTTP; errors go through the outer onError so the
	 * timeout is cleared.
	 */
	private IWxCallback callback2 = new IWxCallback() {

		@Override
		public void onSuccess(Object... values) {
			if (values != null && values.length == 1) {
				String msg = (String) values[0];
				if (msg != null) {
					parseQStatResponse(msg.getBytes());
					return;
				}
			}
			onError(11, "");
		}

		@Override
		public void onProgress(int progress) {
			if (callback != null) {
				callback.onProgress(progress);
			}
		}

		@Override
		public void onError(int code, String msg) {
			AbstractSyncTask.this.onError(code, msg);
		}
	};

	/**
	 * Runs a QStatRetryTask on the same channel and transport. Its success starts syncMessages,
	 * and its errors pass first through handleErrorCode, which may start another retry.
	 */
	private void refreshQStat() {
		if (timedOut) {
			return;
		}
		QStatRetryTask task = new QStatRetryTask(channel, type, new IWxCallback() {

			@Override
			public void onSuccess(Object... values) {
				syncMessages(true);
			}

			@Override
			public void onProgress(int progress) {
				if (callback != null) {
					callback.onProgress(progress);
				}

			}

			@Override
			public void onError(int code, String msg) {
				if (!handleErrorCode(code)) {
					AbstractSyncTask.this.onError(code, msg);
				}
			}
		}, "");
		task.setUseTcp(this.isUseTcp());
		task.startRequest();
	}

}
