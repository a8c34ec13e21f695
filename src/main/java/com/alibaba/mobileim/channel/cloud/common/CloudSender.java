/*
 * Sends a cloud request as a common command on the channel, wrapping the caller in
 * CommandResultCallback so that the reply arrives as its rsp string; the fixed 1 is passed through
 * as is.
 */
package com.alibaba.mobileim.channel.cloud.common;

import com.alibaba.mobileim.channel.ChannelService;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;

public class CloudSender {

	
	public static void sendRequest(WxAccount channel, IWxCallback callback,int cmdS,String reqParam){
        WxLog.v("myg","漫游请求参数：reqParam = "+reqParam);
        CommandResultCallback resultCallback=new CommandResultCallback(callback);
		ChannelService.getInstance().sendCommonCmd(channel,resultCallback, 1, cmdS, reqParam);
	}
	
}
