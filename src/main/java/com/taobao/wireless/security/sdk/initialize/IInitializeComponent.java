/*
 * Interface declaring library loading (synchronous with an int result, or asynchronous with none),
 * a validity check, initialization, and registration of listeners for an init-finished callback.
 */
package com.taobao.wireless.security.sdk.initialize;

import android.content.Context;

public interface IInitializeComponent {
	
	public void registerInitFinishListener(IInitFinishListener listener);
	public void unregisterInitFinishListener(IInitFinishListener listener);
	
	public void loadLibraryAsync(Context context);
	
	public int loadLibrarySync(Context context);
	
	public boolean isSoValid(Context context);
	
	public int initialize(Context context);
	
	public interface IInitFinishListener{
		/**
		 * Callback receives a success flag along with an int error code and an InitResultPoint
		 * result.
		 */
		public void onInitFinished(boolean success,int errorcode, InitResultPoint initResult);		
	}
	
}
