/*
 * Turns messages from PostTask into calls by their what code: ON_FAILUER to onFailuer, ON_SUCCESS
 * to onSuccess, both empty here so callers subclass and override them. msg.obj is cast to String;
 * any other what value is ignored.
 */
package atom.huiyou.http;

import android.os.Handler;
import android.os.Message;

public class ResultHandler extends Handler {
	
	public static final int ON_FAILUER = 0,ON_SUCCESS = 1;

	public void handleMessage(Message msg) {
		String result = (String)msg.obj;
		switch(msg.what){
		case ON_FAILUER : {
			onFailuer(result);
			break;
		}
		case ON_SUCCESS : {
			onSuccess( result);
			break;
		}
		}
	}

	/**
	 * 获取接口成功
	 * @param result 返回的内容
	 */
	public void onSuccess( String result) {
		
	}

	/**
	 * 联网获取数据失败
	 * @param msg 错误描述
	 */
	public void onFailuer(String msg) {
		
	}

}
