/*
 * Eagerly created singleton that wraps the IM kit. init builds the kit from the application, and
 * login2, logout2 and getImKit all depend on it. Before init, login and logout silently do nothing
 * and getImKit returns null.
 */
package atom.huiyou.huiyou;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

/** 
 * IM管理器
 * 
 */  
public class IMManager {

	private static IMManager instance= new IMManager();
	private YWIMKit imKit;//IM工具包
	public static IMManager getInstance(){
		return instance;
	}
	public void init(Application application){	
		YWAPI.init(application, "YOUR_APP_KEY");		
		imKit = YWAPI.getIMKitInstance();
	}
	//IM登录
	public void login2(String userid,String password,IWxCallback callback){
		
		//创建登录参数
		if (imKit != null){
			YWLoginParam loginParam = YWLoginParam.createLoginParam(userid,password);
			imKit.getLoginService().login(loginParam,callback);
		}
	}
	public YWIMKit getImKit(){
		return imKit;
	}
	public void logout2(){
		if(imKit!=null){
			// Logout results go to LogoutCallback, which ignores both success and error.
			imKit.getLoginService().logout(new LogoutCallback(this));
		}
	}
}
