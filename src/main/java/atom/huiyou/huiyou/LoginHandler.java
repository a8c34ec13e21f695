/*
 * Shows login error toasts on the thread that owns this Handler, so LoginRequest can report
 * failures from its background thread by message code. Codes 300 and 301 mirror the server
 * errorcode, 1000 is sent for a non-200 HTTP status, and any other code is ignored.
 */
package atom.huiyou.huiyou;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 
 * 登录处理
 * 
 */  
class LoginHandler extends Handler
{
	final LoginActicity activity;
	LoginHandler(LoginActicity acticity)
	{
		this.activity=acticity;
	}
	public void handleMessage(Message msg)
	  {
	    switch (msg.what) {
	      case 300:
	        Toast.makeText(activity, "用户名不存在", Toast.LENGTH_SHORT).show();
	        break;
	      case 301:
	        Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
	        break;
	      case 1000:
	        Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
	        break;
	    }
	  }
}
