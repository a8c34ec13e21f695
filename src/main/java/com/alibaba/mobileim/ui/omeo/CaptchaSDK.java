/*
 * Fetches a captcha challenge and submits the user's answer over HTTP, returning each reply parsed
 * as a JSONObject. Both public calls build a parameter map and pass it to HttpRequestUtil.get,
 * which blocks until the reply text is read, so they belong off the main thread. The host is the
 * static baseUrl, which every later request reads. setEnvironment rewrites baseUrl and the DPLog
 * debug flag, so it must run before the requests it should affect.
 */
package com.alibaba.mobileim.ui.omeo;

import android.os.Handler;

import com.alibaba.mobileim.ui.omeo.http.HttpRequestUtil;
import com.alibaba.mobileim.ui.omeo.util.DPLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaSDK {

	private static final String ACTION_CHECK = "check_captcha/ver3"; //校验验证码
	private static final String ACTION_GET = "get_captcha/ver3"; //获取验证码
	public static final String MESSAGE = "message";
	public static final String IS_OPEN = "isopen";
	public static final String CHECK_CODE = "checkcode";
	public static final String IMG_TITLE = "imgtitle";

	public static final String IMG_URL = "imgurl";
	public static final String IMG_ID = "imgid";
	public static final String INDEX = "index";
	public static final String REFRESH = "refresh";
	public static final String QUESTION_TEXT = "questiontext";
	public static final String CLICK_URL = "clickurl";
	public static final String TAG = "tag";

	public static final String SDK_VERSION = "3.3.1";
	
	public static final int ENVIRONMENT_ONLINE = 0;
	public static final int ENVIRONMENT_DAILY = 1;
	public static final int ENVIRONMENT_PRE = 2;

	/**
	 * Static, so one value is shared by all callers and is changed globally by setEnvironment.
	 */
	private static String baseUrl = "http://pin.aliyun.com";
	private static CaptchaSDK instance;
	/**
	 * Creates the shared instance lazily on the first call and returns that same object
	 * afterwards.
	 */
	public static CaptchaSDK getInstance(){
		if(instance == null){
			instance = new CaptchaSDK();
		}
		return instance;
	}

	/**
	 * Returns null instead of throwing when the text is not a JSON object. This includes the empty
	 * string that HttpRequestUtil returns after a failed request, so callers of both public
	 * methods must check for null.
	 */
	private JSONObject toJsonObj(String res){
		JSONObject jsonObj = null;
		try{
			jsonObj = new JSONObject(res);
		}catch(Exception e){
			DPLog.exception("jsonException", e);
		}

		return jsonObj;
	}

	/**
	 * 验证图形验证码（同步请求）
	 * @param sessionid
	 * @param deviceid 设备标志
	 * @param answer 作为imgid提交
	 * @param handler
	 * @return
	 */
	public JSONObject checkCaptcha(String sessionid,String deviceid,String answer,float w,float h,float x,float y,Handler handler){

		// With the default baseUrl, the request goes to baseUrl followed by "/check_captcha/ver3".
		String url = baseUrl + "/" + ACTION_CHECK;
		Map<String,String> mapParam = new HashMap<String, String>();
		mapParam.put("identity", deviceid);
		mapParam.put("sessionid", sessionid);
		// The answer is sent under the key "imgid". The coordinates w, h, x and y are sent as
		// Float.toString text, so 12.5f becomes "12.5".
		mapParam.put("imgid", answer);
		mapParam.put("w", Float.toString(w));
		mapParam.put("h", Float.toString(h));
		mapParam.put("x", Float.toString(x));
		mapParam.put("y", Float.toString(y));
		String res = HttpRequestUtil.get(url, mapParam);
		return toJsonObj(res);
	}
	/**
	 * 获取图形验证码
	 * @param sessionid
	 * @param deviceid
	 * @param style
	 */

	public JSONObject getCaptcha(String sessionid,String deviceID,String style,Handler handler){
		String url = baseUrl + "/" + ACTION_GET;
		Map<String,String> mapParam = new HashMap<String, String>();
		mapParam.put("sessionid", sessionid);
		mapParam.put("identity", deviceID);
		mapParam.put("style", style);
		String res = HttpRequestUtil.get(url, mapParam);
		return toJsonObj(res);
	}


	/**
	 * PRE falls through to the online branch. An unknown env value matches no case and leaves both
	 * baseUrl and the debug flag unchanged.
	 */
	public void setEnvironment(int env){
		switch (env){
			case ENVIRONMENT_DAILY:
				DPLog.DEBUG = true;
				baseUrl = "http://10.125.10.213:8099";
				break;
			case ENVIRONMENT_PRE:
			case ENVIRONMENT_ONLINE:
				DPLog.DEBUG = false;
				baseUrl = "http://pin.aliyun.com";
				break;
		}
	}
}
