/*
 * Performs a blocking HTTP GET on a URL resolved through AppConstants.server, with a new client on
 * each call, and returns the reply as text.
 */
package atom.huiyou.upload;

import atom.huiyou.constants.AppConstants;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * send request to the server and retrieve all text data
	 */
	public static String fetchText(String url){
		// Stays null only when the request or body reading throws; a non-200 status yields a text
		// with the code, a 200 the body decoded as gb2312.
		String result= null;
		HttpClient client= new DefaultHttpClient();
		HttpGet get= new HttpGet(AppConstants.server(url));
		try{
			HttpResponse res= client.execute(get);
			int codeStatus= res.getStatusLine().getStatusCode();
			if(codeStatus== HttpStatus.SC_OK){
				HttpEntity entity= res.getEntity();
				result= EntityUtils.toString(entity, "gb2312");
			}else{
				result="返回码："+ codeStatus;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
