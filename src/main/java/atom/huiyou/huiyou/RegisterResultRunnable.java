/*
 * Reports the final registration result and always returns to the login screen. It parses
 * errorcode from the server reply, hides the loading layout and shows a toast for the code. It
 * then starts LoginActicity and finishes the current activity whatever happened. It shows toasts
 * and changes views, so it must run on the UI thread.
 */
package atom.huiyou.huiyou;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.util.LogUtil;

import org.json.JSONObject;

/** 
 * 注册结果
 * 
 */  
class RegisterResultRunnable implements Runnable
{	
	final Enroll4Acticity activity;
	private final String response;
	RegisterResultRunnable(Enroll4Acticity activity,String response)
	{
		this.activity=activity;
		this.response=response;
	}
	public void run() {
		 //提示注册结果后返回到登录界面
	    try {
	        LogUtil.logInfo(response);//记录日志
	      // The intent is built before parsing, so the navigation after the try still has one even
	      // when parsing throws.
	      activity.intent = new Intent(activity, LoginActicity.class);
	      //解析服务器返回的json数据
	      JSONObject JSONObject = new JSONObject(response);
	      int resultCode = JSONObject.getInt("errorcode");
	      // The loader is hidden here and again in the catch, so it disappears on every path.
	      activity.loadingLayout.setVisibility(View.INVISIBLE);
	      //对返回结果处理
	      switch (resultCode) {
	          case 200: //注册成功
	            Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
	            break;
	          case 300: //注册失败
	            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
	            break;
	          case 301: //用户已存在
	            Toast.makeText(activity, "用户已存在", Toast.LENGTH_SHORT).show();
	            break;
	          case 302://知有ID长度错误
	               Toast.makeText(activity, "知有ID长度错误", Toast.LENGTH_SHORT).show();
	               break;
	          case 303://标签个数错误
	               Toast.makeText(activity, "标签个数错误", Toast.LENGTH_SHORT).show();
	               break;
	          // Any code other than 200 and 300 to 303 counts as unknown.
	          default:
	            Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
	            break;
	        }
	      }catch (Exception e)
	      {
	        // Any exception, such as a non-JSON reply or a missing errorcode, shows the network
	        // error toast.
	        Toast.makeText(activity, "联网发生异常", Toast.LENGTH_SHORT).show();
	        activity.loadingLayout.setVisibility(View.INVISIBLE);
	      }
	      // Runs after both the success and the failure paths, so even a failed registration
	      // returns to login.
	      activity.startActivity(activity.intent);
	      activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	      activity.finish();//结束该界面
	}
}
