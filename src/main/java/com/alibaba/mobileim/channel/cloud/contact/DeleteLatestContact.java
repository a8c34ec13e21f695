/*
 * Deletes recent contacts from the cloud. doRequest fills DeleteContactParams with the actor,
 * server time in seconds, uniq key and token, plus the contact ids converted to tb ids, both as a
 * comma string and as a JSON array. It then sends them as TCP command 4102 or as an HTTP post to
 * delrcnt, either blocking or asynchronous. Every reply ends in handleResponse, which reports
 * success, re-fetches the token on expiry codes, or reports error 254.
 */
package com.alibaba.mobileim.channel.cloud.contact;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.common.CloudMessageParser;
import com.alibaba.mobileim.channel.cloud.common.CloudRequest;
import com.alibaba.mobileim.channel.cloud.itf.DeleteContactParams;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.taobao.statistic.TBS;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteLatestContact extends CloudRequest {
	private List contactIds;
	
	public DeleteLatestContact(WxAccount c, List contactIds, int type, IWxCallback callback) {
		super(c, type ,callback);
		this.contactIds = contactIds;
	}
	
	@Override
	protected void doRequest(boolean isHttpReq) {
		DeleteContactParams req = new DeleteContactParams();
		String tbId=getTbAccountId();
		req.setActor(tbId);
		// Server time is in milliseconds and is sent in seconds.
		req.setTime(channel.getServerTime()/1000);
		try{
			req.setUniqKey(account.getCloudUniqKey());
			req.setToken(account.getCloudToken(), channel.getServerTime()/1000, tbId);
		}catch (RemoteException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		// With a null or empty list nothing is sent and the callback is never called.
		if(contactIds != null && contactIds.size() > 0) {
			StringBuilder sb = new StringBuilder();
			JSONArray array=new JSONArray();
			for(Object obj : contactIds) {
				// Elements must be Strings, or the cast throws. For example, ids a and b become
				// "a,b," before the trailing comma is removed.
				String tempStr=AccountUtils.hupanIdToTbId((String)obj);
				sb.append(tempStr).append(",");
				array.add(tempStr);
			}
			// The list is non-empty here, so at least one trailing comma exists to remove.
			sb.deleteCharAt(sb.length() - 1);
			req.setContactIds(sb.toString());
			req.setContactArray(array);
			if(isUseTcp()){
				sendRequest(req.getTcpParam());
			}else{
				// The blocking path is taken only when a caller passes true; startRequest and the
				// token retry both pass false.
				if(isHttpReq){
					byte[] respData = HttpChannel.getInstance().syncPostRequest(HttpChannel.getCloudBaseUrl() + "imcloud/contact/delrcnt", req.getHttpParam());
					handleResponse(respData);
				}else{
					HttpChannel.getInstance().asyncPostRequest(HttpChannel.getCloudBaseUrl() + "imcloud/contact/delrcnt"
							, req.getHttpParam(), this);	
				}
			}

		}
		
	}
	
	@Override
	protected int getCommandCode() {
		return 4102;
	}

	@Override
	public void onSuccess(Object... result) {
		boolean resultValid=false;
		// Any reply other than a single String becomes error 11; a non-String element throws on
		// the cast.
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
	
	protected void handleResponse(byte[] data){
		String respStr=parseResponse(data);
		try {
			if(IMChannel.DEBUG){
				WxLog.d(TAG, "DelLatestContactCallback:"+respStr);
			}
			JSONObject rootObj = new JSONObject(respStr);
			// The name of the code key comes from CloudMessageParser and differs by transport.
			int errorCode = rootObj.getInt(CloudMessageParser.getRetCodeKey(isUseTcp()));
			if(errorCode == 0){
				if (callback != null) {
					callback.onSuccess();
				}
				return;
			}
			if (errorCode == 51001||errorCode==51003) {
				// The pre-increment allows two token refreshes: retryCount goes 0→1 and 1→2 with a
				// retry each time, while 2→3 falls through to error 254.
				if(++retryCount<3){
					requestToken();
					return ;
				}
			}
			// For type 2, the failed reply text is committed to statistics.
			if (type == 2) {
				TBS.Ext.commitEvent(24207, 0, respStr, "0");
			}

		} catch (JSONException e) {
			if(!TextUtils.isEmpty(respStr) && type == 2){
				TBS.Ext.commitEvent(24207, 0, respStr, "0");
			}
			WxLog.e("WxException", e.getMessage(), e);
		}
		// Reached on a nonzero code, on exhausted retries, or on unparsable JSON.
		onError(254, "");
		
	}
}
