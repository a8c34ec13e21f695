/*
 * Receives IM logout results from IMManager.logout2 and does nothing on error, progress or
 * success.
 */
package atom.huiyou.huiyou;

import com.alibaba.mobileim.channel.event.IWxCallback;

/** 
 * 登出回调
 * 
 */  
class LogoutCallback implements IWxCallback
{
	final IMManager manager;
	LogoutCallback(IMManager manager)
	{
		this.manager=manager;
	}
	public void onError(int errCode, String des) {
		//登出失败时不做处理
	}
	public void onProgress(int progress) {
		
	}
	public void onSuccess(Object... arg0) {
		//登出成功时不做处理
		
	}
}
