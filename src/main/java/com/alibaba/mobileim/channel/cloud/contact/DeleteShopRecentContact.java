/*
 * Deletes a single shop contact. It reuses the parent's reply handling, token retry and TCP
 * command 4102, but sends exactly one converted target id and posts to delshoprcnt. Passing a null
 * list to the parent leaves the parent's contact loop unused. Unlike the parent, it sends without
 * checking that an id is present.
 */
package com.alibaba.mobileim.channel.cloud.contact;

import android.os.RemoteException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.itf.DeleteShopContactParams;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

public class DeleteShopRecentContact  extends DeleteLatestContact {

    String targetId;
	public DeleteShopRecentContact(WxAccount c, String targetId, int type, IWxCallback callback) {
		super(c, null, type ,callback);
        this.targetId = targetId;
	}
	
	@Override
	protected void doRequest(boolean isHttpReq) {
		DeleteShopContactParams req = new DeleteShopContactParams();
		String tbId=getTbAccountId();
		req.setActor(tbId);
		req.setTime(channel.getServerTime()/1000);
		try{
			req.setUniqKey(account.getCloudUniqKey());
			req.setToken(account.getCloudToken(), channel.getServerTime() /1000, tbId);
		}catch (RemoteException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}

        //delshoprcnt接口只需要传ShopId，不需要拼接成一串字符串
        req.setContactIds(AccountUtils.hupanIdToTbId(targetId));
        // The array carries the same single converted id as the string field.
        JSONArray array= new JSONArray();
        array.add(AccountUtils.hupanIdToTbId(targetId));
        req.setContactArray(array);
        if(isUseTcp()){
            sendRequest(req.getTcpParam());
        }else{
            if(isHttpReq){
                byte[] respData = HttpChannel.getInstance().syncPostRequest(HttpChannel.getCloudBaseUrl() + "imcloud/contact/delshoprcnt", req.getHttpParam());
                handleResponse(respData);
            }else{
                HttpChannel.getInstance().asyncPostRequest(HttpChannel.getCloudBaseUrl() + "imcloud/contact/delshoprcnt"
                        , req.getHttpParam(), this);
            }
        }
	}
}
