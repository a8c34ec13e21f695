/*
 * Adapts common-command results into the single string that cloud requests expect. Only a success
 * carrying exactly one ImRspCommoncmd with a non-empty rsp is forwarded as onSuccess(rsp); every
 * other shape becomes onError with code 0 and a short reason. Errors and progress pass straight
 * through, and with a null delegate every event is dropped.
 */
package com.alibaba.mobileim.channel.cloud.common;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspCommoncmd;
import com.alibaba.mobileim.channel.util.WxLog;

public class CommandResultCallback implements IWxCallback{
	private static String TAG=CommandResultCallback.class.getSimpleName();
	private IWxCallback delegate;

	public CommandResultCallback(IWxCallback dele) {
		delegate=dele;
	}

	@Override
	public void onSuccess(Object... result) {
		if(result != null && result.length==1) {
			if(result[0] instanceof ImRspCommoncmd){
				ImRspCommoncmd data = (ImRspCommoncmd)result[0];
				if(TextUtils.isEmpty(data.getRsp())){
					WxLog.e(TAG, "rsp getRsp is empty");
					if(delegate!=null){
						delegate.onError(0, "rsp getRsp is empty");
					}
					return;
				}
				// A nonzero retcode is only logged and the rsp is still delivered as a success, so
				// the receiver must check the code inside the JSON.
				if(data.getRetcode()!=0){
					WxLog.e(TAG, "rsp retcode is "+data.getRetcode());
				}
				if(delegate!=null){
					delegate.onSuccess(data.getRsp());
				}
			}else{
				WxLog.e(TAG, "result type is err");
				if(delegate!=null){
					delegate.onError(0, "result type is err");
				}
			}
		} else {
			WxLog.e(TAG, "result is err");
			if(delegate!=null){
				delegate.onError(0, "result error");
			}
		}
	}

	@Override
	public void onError(int errCode, String description) {
		if(delegate!=null){
			delegate.onError(errCode, description);
		}
	}

	@Override
	public void onProgress(int progress) {
		if(delegate!=null){
			delegate.onProgress(progress);
		}
	}

}
