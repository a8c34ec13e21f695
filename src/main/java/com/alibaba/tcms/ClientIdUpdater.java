/*
 * Fetches the client id from XPushManager and passes it to the listener only when the call
 * succeeds and the id is non-empty.
 */
package com.alibaba.tcms;

import android.text.TextUtils;

// 获取clientId并通知监听器
class ClientIdUpdater implements Runnable {
	
	final TCMSBroadcastReceiver receiver;
	final PushListener listener;
	
	ClientIdUpdater(final TCMSBroadcastReceiver receiver, final PushListener listener) {
		this.receiver = receiver;
		this.listener = listener;
	}
	
    @Override
    public void run() {
        // When notifyServiceEnable starts this on a new thread, the listener callback runs on that
        // thread rather than the broadcast thread.
        TCMResult result = XPushManager.getInstance().getClientId();
        if(result.isSuccess()){
            String clientId = (String)result.getData();
            if(!TextUtils.isEmpty(clientId)){
            	listener.onClientIdUpdate(clientId);
            }
        }
    }
    
}
