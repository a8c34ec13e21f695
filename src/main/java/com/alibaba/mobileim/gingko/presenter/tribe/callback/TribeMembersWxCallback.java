/*
 * Adapts a channel IWxCallback to a TribeMembersCallback by parsing the single ImRspTribe result
 * as a TribeListPacket and passing on its tribe list. The callback is called without a null check,
 * so it must be non-null.
 */
package com.alibaba.mobileim.gingko.presenter.tribe.callback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.packet.TribeListPacket;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspTribe;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

import java.util.ArrayList;

public class TribeMembersWxCallback implements IWxCallback {
	private LoginPresenter presenter;
	private TribeMembersCallback callback;
	
	public TribeMembersWxCallback(LoginPresenter presenter, TribeMembersCallback callback){
		this.presenter = presenter;
		this.callback = callback;
	}
	
	@Override
	public void onError(int errCode, String description) {
		callback.onMembersResult(false, null, errCode, description);
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onSuccess(Object... result) {
		if(result != null && result.length == 1){
			// A single result that is not an ImRspTribe reaches no branch, so no callback fires at
			// all.
			if(result[0] instanceof ImRspTribe){
				ImRspTribe tribe = (ImRspTribe)result[0];
				TribeListPacket packet = new TribeListPacket();
				packet.parse(tribe.getRspData());
				ArrayList list = packet.getTribes();
				if(list != null){
					callback.onMembersResult(true, list, 0, "");
				}else{
					// A packet without a tribe list is reported as a failure with code 0 and empty
					// info.
					callback.onMembersResult(false, null, 0, "");
				}
			}
		}else{
			// A null result, or one with any count other than one, is reported as a failure with
			// "object is null".
			callback.onMembersResult(false, null, 0, "object is null");
		}
	}

}
