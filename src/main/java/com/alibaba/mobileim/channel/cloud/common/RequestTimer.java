/*
 * Measures wall-clock milliseconds from start to logElapsed and logs them under the label plus the
 * transport name; logElapsed without a prior start measures from a startTime of 0.
 */
package com.alibaba.mobileim.channel.cloud.common;

import com.alibaba.mobileim.channel.util.WxLog;

public class RequestTimer {
	private long startTime;
	private String label;
	public RequestTimer(String label,boolean isTcp){
		this.label=label;
		if(isTcp){
			this.label+=" use tcp";
		}else{
			this.label+=" use http";
		}
	}
	
	public void start(){
		startTime=System.currentTimeMillis();
	}
	
	public long logElapsed(){
		long costTime=(System.currentTimeMillis()-startTime);
		WxLog.i("CloudPref", label+" time cost(ms):"+costTime);
		return costTime;
	}

}
