/*
 * Watches network and connection state and tells an IStateTitleView to show or hide its network
 * warning. The constructor subscribes to the shared NetWorkState at once, while WXAPI connection
 * callbacks arrive only after registerListener. Both paths post checkNetWorkState to a Handler, so
 * view updates run on the looper of the thread that built the presenter. recycle removes both
 * subscriptions.
 */
package com.alibaba.mobileim.ui.common;

import android.content.Context;
import android.os.Handler;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.gingko.model.httpmodel.NetWorkState;
import com.alibaba.mobileim.login.IYWConnectionListener;

public class StateTitlePresenter implements IYWConnectionListener {
	
	private NetWorkState mNetState;
    private IStateTitleView view;
	public StateTitlePresenter(IStateTitleView view,Context context){
		this.view = view;
        mNetState = YWChannel.getInstance().getNetWorkState();
        mNetState.addNetWorkChangeListener(mNetListener);
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener and the handler already
	 * exist when the constructor registers the listener.
	 */
	private NetWorkState.INetWorkStateChangeListener mNetListener = new NetWorkState.INetWorkStateChangeListener() {

        @Override
        public void onNetWorkChange() {
        	//在ui线程中检查网络状态
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                	checkNetWorkState();
                }
            });
        }
    };
    /**
     * The no-argument Handler binds to the creating thread's looper; building the presenter on a
     * thread without a looper throws.
     */
    Handler handler = new Handler();

    /**
     * 校验是否有网络，显示和隐藏网络错误图标
     */
    final void checkNetWorkState() {
        // The warning is shown only when the net state reports no network at all.
        if (mNetState.isNetWorkNull()){
        	view.showNetWarn();
        }else{
        	view.hiderNetWarn();
        }
    }

    public void loadInfo() {
    	checkNetWorkState();
    }

	@Override
	public void onDisconnect(int code, String info) {
	}

	@Override
	public void onReConnected() {
	   handler.post(new Runnable() {
            
            @Override
            public void run() {
        	    checkNetWorkState();
            }
        });
				
	}

	@Override
	public void onReConnecting() {
		handler.post(new Runnable() {
            
            @Override
            public void run() {
        	    checkNetWorkState();
            }
        });	
	}
	
    public void registerListener() {
        WXAPI.getInstance().addConnectionListener(this);
    }

    public void unregisterListener() {
        WXAPI.getInstance().removeConnectionListener(this);
    }
	
	 public void recycle() {
		 unregisterListener();
		 mNetState.removeNetWorkChangeListener(mNetListener);
	 }

}
