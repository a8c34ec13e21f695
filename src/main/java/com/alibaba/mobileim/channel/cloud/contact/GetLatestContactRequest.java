/*
 * Fetches the recent-contact list. doRequest fills LatestContactParams with the token, key, actor,
 * seconds, comma-joined ids, count, auto or manual mode and timestamp, starts a timer, and sends
 * as TCP command 4100 or an HTTP post to contact/recent. handleResponse logs the average cost and
 * then parses by transport. TCP replies use "code" and yield a contact list, a timestamp and each
 * contact's last message. HTTP replies go through parseResponse, use "retCode" and yield the list
 * and timestamp. Failures report error 254, and only HTTP re-fetches an expired token.
 */
package com.alibaba.mobileim.channel.cloud.contact;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.CloudRequest;
import com.alibaba.mobileim.channel.cloud.common.RequestTimer;
import com.alibaba.mobileim.channel.cloud.itf.LatestContactParams;
import com.alibaba.mobileim.channel.cloud.message.RoamMessageParser;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.StatisticsUtil;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLatestContactRequest extends CloudRequest {
	
	private static final String TAG2 = GetLatestContactRequest.class.getSimpleName();
	/**
	 * Static fields, so the totals and the average span every request of this class.
	 */
	private static long totalCostMs;
	private static long requestCount;
	private int fetchCount;
	private long timestamp;
	private boolean autoMode;
	private String[] contactIds;
	
	public GetLatestContactRequest(WxAccount c, int fetchCount, boolean autoMode,long timestamp, int type
			, String[] contactIds,  IWxCallback callback) {
		super(c, type , callback);
		this.fetchCount = fetchCount;
		this.autoMode = autoMode;
		this.timestamp=timestamp;
		this.contactIds = contactIds;		
	}
	
	/**
	 * Relies on timer having been set by doRequest, which always happens before a reply can
	 * arrive.
	 */
	private void handleResponse(byte[] data){
		logAverageCost();
		if(isUseTcp()){
			parseTcpResponse(data);
		}else{
			parseHttpResponse(data);
		}
		
	}
	
	private void parseTcpResponse(byte[] data){
		try {
			// Default charset, with no decryption on the TCP path.
			String respStr=new String(data);
			if(IMChannel.DEBUG){
				WxLog.d(TAG2, "LatestContactCallback:"+respStr);
			}
			JSONObject rootObj = new JSONObject(respStr);
			int retCode = rootObj.getInt("code");
			// Any nonzero code ends with 254; TCP never retries the token.
			if (retCode != 0) {
				WxLog.d(TAG2, "LatestContactCallback retcoparseHttpResult retcode=" + retCode);
				onError(254, "");
				return;
			}
			List<RecentContact> latestContacts = new ArrayList<RecentContact>();
			JSONObject resultJson=rootObj.getJSONObject("result");
			JSONArray contactArray=resultJson.getJSONArray("cnts");
			// This local shadows the field and stays 0 when the reply has no timestamp.
			long timestamp=0;
			if(resultJson.has("timestamp")){
				timestamp=resultJson.getLong("timestamp");
			}
			String actor=resultJson.getString("actor");
			String actorAccountId=actor;
			// Ids in tb form are converted back to hupan ids, for the actor as well as for each
			// contact.
			if(AccountUtils.isCnTaobaoUserId(actor)){
				actorAccountId=AccountUtils.tbIdToHupanId(actor);
			}
			Map<String,Object> targetMessagesMap=new HashMap<String,Object>();
			if(contactArray!=null){
				int count=contactArray.length();
				for (int i = 0; i < count; i++) {
					// A non-object entry gives null, and getLong then throws; the catch below
					// turns that into 254 for the whole reply.
					JSONObject pushMsgObj = contactArray.optJSONObject(i);
					long time = pushMsgObj.getLong("time");
					String contactId = pushMsgObj.getString("uid");
					if(AccountUtils.isCnTaobaoUserId(contactId)){
						contactId=AccountUtils.tbIdToHupanId(contactId);
					}
					RecentContact contactItem = new RecentContact();	
					contactItem.setTime(time);
					contactItem.setContactId(contactId);
					latestContacts.add(contactItem);
					List<?> messages=RoamMessageParser
							.parseMessages(pushMsgObj, actorAccountId,contactId);
					// Only the last parsed message is kept for each contact, keyed by the
					// converted id.
					if(!messages.isEmpty()){
						targetMessagesMap.put(contactId, messages.get(messages.size()-1));
					}
				}
			}
			if (callback != null) {
				callback.onSuccess(latestContacts,timestamp,targetMessagesMap);
			}
			StatisticsUtil.commitEvent(24215,"最近联系人","onSuccess");
		} catch (Exception e) {
			WxLog.w(TAG2, e);
			e.printStackTrace();
			onError(254, "");
		}
	
	}
	
	private void parseHttpResponse(byte[] data){

		try {
			String respStr = parseResponse(data);
			if(IMChannel.DEBUG){
				WxLog.d(TAG2, "LatestContactCallback:"+respStr);
			}
			JSONObject rootObj = new JSONObject(respStr);
			// The HTTP key is "retCode", unlike "code" on TCP.
			int errorCode = rootObj.getInt("retCode");
			if(errorCode == 0) {
				List<RecentContact> latestContacts = new ArrayList<RecentContact>();

				JSONObject resultJson = rootObj.getJSONObject("result");
				JSONArray cntsA = resultJson.getJSONArray("cnts");
				long timeStamp=0;
				if(resultJson.has("timestamp")){
					timeStamp=resultJson.getLong("timestamp");
				}
				
				if(cntsA != null) {
					int cntsLen = cntsA.length();

					for(int i = 0; i < cntsLen; i++) {
						JSONObject contact = cntsA.optJSONObject(i);
						// Entries without cntId are skipped silently.
						if(contact != null && contact.has("cntId")) {
							String cntId = contact.getString("cntId");
							long cntSnd = 0;
							if(contact.has("cntSnd")) {
								cntSnd = contact.getLong("cntSnd");
							}
							// The time is the larger of cntSnd and cntRcv; with snd 500 and rcv
							// 300 it is 500. A missing cntRcv gives cntSnd, and if both are
							// missing the time is 0.
							long cntRcv = cntSnd;
							if(contact.has("cntRcv")) {
								cntRcv = contact.getLong("cntRcv");
								cntRcv = cntSnd > cntRcv ? cntSnd : cntRcv;
							}
							if(AccountUtils.isCnTaobaoUserId(cntId)){
								cntId=AccountUtils.tbIdToHupanId(cntId);
							}
							RecentContact contactItem = new RecentContact();
							contactItem.setTime(cntRcv);
							contactItem.setContactId(cntId);
							latestContacts.add(contactItem);
						}
					}
				}					
				if (callback != null) {
					callback.onSuccess(latestContacts,timeStamp);
				}
				StatisticsUtil.commitEvent(24215,"最近联系人","onSuccess");
				return;
			}else if(errorCode == 51001||errorCode==51003) {//token 过期
				// Same limit as the delete request: two token refreshes, then the error is logged
				// and committed to statistics.
				if(++retryCount<3){
					requestToken();
					return;
				}else{
					WxLog.e(TAG2, "循环次数过多");
					StatisticsUtil.commitEvent(24215,"最近联系人","onError="+errorCode);
				}
			}

		} catch (JSONException e) {
			WxLog.w(TAG2, e);
			WxLog.e("WxException", e.getMessage(), e);
		}
		// Reached on other codes, on exhausted retries, or on JSON errors.
		onError(254, "");
	}

	private synchronized void logAverageCost() {
		// Integer average; for example, 900 ms over 4 requests logs 225.
		totalCostMs+=timer.logElapsed();
		requestCount++;
		if(isUseTcp()){
			WxLog.i("CloudPref", "getlatestcontact use tcp avg cost:"+totalCostMs/requestCount+" count="+requestCount);
		}else{
			WxLog.i("CloudPref", "getlatestcontact use http avg cost:"+totalCostMs/requestCount+" count="+requestCount);
		}
	}

	@Override
	protected void doRequest(boolean isHttpReq) {
		LatestContactParams request = new LatestContactParams();
		String tbId=getTbAccountId();
		String tempContactIds="";
		if (contactIds != null) {
			// {"a","b"} becomes "a,b", and null ids become an empty string.
			tempContactIds=TextUtils.join(",", contactIds);
		}
		try {
			request.setToken(account.getCloudToken(), channel.getServerTime()/1000, tbId);
			request.setUniqKey(account.getCloudUniqKey());
		} catch (RemoteException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		request.setActor(tbId);
		request.setTime(channel.getServerTime()/1000);
		request.setContactIds(tempContactIds);
		request.setCount(fetchCount);
		// TCP carries the mode as 1 or 0, HTTP as "auto" or "manual".
		if (autoMode) {
			if(isUseTcp()){
				request.setAuto(1);
			}else{
				request.setType("auto");
			}
		} else {
			if(isUseTcp()){
				request.setAuto(0);
			}else{
				request.setType("manual");
			}
		}
		request.setTimestamp(timestamp);
		StatisticsUtil.commitEvent(24215,"最近联系人","startRequestLatestContact");
		// A new timer per doRequest, so a token retry restarts the measurement.
		timer = new RequestTimer("getLatestContact", isUseTcp());
		timer.start();
		if(isUseTcp()){
			sendRequest(request.getTcpParam());
		}else{
			if(isHttpReq){
				byte[] respData = HttpChannel.getInstance().syncPostRequest(HttpChannel.getCloudBaseUrl() + "imcloud/contact/recent", request.getHttpParam());
				handleResponse(respData);
			}else{
				HttpChannel.getInstance().asyncPostRequest(HttpChannel.getCloudBaseUrl() + "imcloud/contact/recent"
						, request.getHttpParam(), this);	
			}
		}
	}

	@Override
	protected int getCommandCode() {
		return 4100;
	}

	@Override
	public void onSuccess(Object... result) {
		boolean resultValid=false;
		// Any reply other than a single String becomes error 11.
		if (result != null && result.length == 1) {
			String res = (String) result[0];
			if(res!=null){
				resultValid=true;
				handleResponse(res.getBytes());
			}
		} 
		if(!resultValid&&callback!=null) {
			callback.onError(11, "");
		}
	}

}
