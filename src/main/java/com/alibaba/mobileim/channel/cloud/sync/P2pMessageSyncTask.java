/*
 * Syncs the message history of one peer conversation through the cloud binary-log interface.
 * AbstractSyncTask chooses between syncMessages and syncFastMessages; both start a timer and call
 * sendBinaryLogRequest, and only the fast path sets fast mode. That method signs the request,
 * stops early when the time window is used up, and then sends over TCP or HTTP. Replies reach
 * parseBinaryLogResponse directly or through onSuccess, and parseResult turns them into messages
 * for this peer.
 */
package com.alibaba.mobileim.channel.cloud.sync;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.RequestTimer;
import com.alibaba.mobileim.channel.cloud.itf.BinaryLogRequest;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息拉取
 *
 */
public class P2pMessageSyncTask extends AbstractSyncTask {
	/**
	 * Holds the peer's id passed as userId, not the own account's id.
	 */
	private String accountId;
	
	/**
	 * 构造函数
	 * 
	 * @param account 帐号
	 * @param type 帐号类型
	 * @param callback 回调
	 * @param userId 同步消息的好友id
	 * @param timeBound 最大时间边界
	 * @param lastBTime 最小时间边界
	 * @param maxCount 最大消息条数
	 * @param nextKey 分页同步时上次同步服务器返回的key
	 * @param checkCloudOpend 是否检查漫游开启状态，true：先检查漫游状态，如果漫游没开，就直接请求漫游状态的接口；false：直接同步消息
	 */
	public P2pMessageSyncTask(WxAccount account, int type, IWxCallback callback, String userId,
			long timeBound, long lastBTime, int maxCount, String nextKey, boolean checkCloudOpend) {
		super(account, type, callback, timeBound, lastBTime, maxCount, nextKey, checkCloudOpend);
		this.accountId = userId;
	}
	
	@Override
	protected int getCommandCode() {
		return 4098;
	}
	
	@Override
	protected List parseResult(JSONObject res) {
		List messages = MessageParser.parseMessages(res, channel.getAccountId(), accountId);
		return messages;
	}
	
	@Override
	protected void syncMessages(boolean sync) {
		timer = new RequestTimer("syncP2pMessages", isUseTcp());
		timer.start();
		sendBinaryLogRequest(sync, false);
	}
	
	@Override
	protected void syncFastMessages(boolean sync) {
		timer = new RequestTimer("syncFastP2pMessages", isUseTcp());
		timer.start();
		sendBinaryLogRequest(sync, true);
	}
	
	private void sendBinaryLogRequest(boolean sync, boolean fastMode) {
		if (timedOut) {
			return;
		}
		BinaryLogRequest request = new BinaryLogRequest();
		String currentAccountId = getTbAccountId();
		long time = channel.getServerTime() / 1000;
		// The peer id is converted with AccountUtils.hupanIdToTbId before it is sent.
		String userId = AccountUtils.hupanIdToTbId(accountId);
		request.setAccountId(currentAccountId);
		request.setUserId(userId);
		try {
			request.signWithQToken(account.getCloudQToken(), time, currentAccountId);
			request.setUniqKey(account.getCloudUniqKey());
			request.sign(account.getCloudToken(), time, currentAccountId);
			// 消息时间边界已到，不需要再同步
			if (!isTokenExpired()) {
				onError(6, "");
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		request.setMaxCount(maxCount);
		request.setFlag("1");
		request.setTimestamp(time);
		request.setLastBTime(lastBTime);
		request.setTimeBound(timeBound);

		// A null key marks the first page, so the request's default key is used.
		if (sessionKey == null) {
			request.setDefaultSessionKey();
		} else {
			request.setSessionKey(sessionKey);
		}
		if (fastMode) {
			request.setFastMode(1);
		}
		if (isUseTcp()) {
			sendRequest(request.toTcpBody());
		} else {
			if (sync) {
				byte[] result = HttpChannel.getInstance().syncPostRequest(
						HttpChannel.getCloudBaseUrl() + "imcloud/chat/log/binaryex", request.toPostBody());
				parseBinaryLogResponse(result);
			} else {
				HttpChannel.getInstance().asyncPostRequest(
						HttpChannel.getCloudBaseUrl() + "imcloud/chat/log/binaryex", request.toPostBody(), this);
			}
		}
	}

}
