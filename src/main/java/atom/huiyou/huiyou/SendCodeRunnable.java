/*
 * Requests a verification code from the server and forwards the outcome to activity.handler as a
 * message code, so all UI work happens on the handler's thread. A 200 errorcode also stores the
 * session cookie from the reply in the app preferences under "header" before the message is sent.
 * A 300 errorcode is passed through as 300. Any other errorcode, a non-200 HTTP status or an
 * exception becomes 1000.
 */
package atom.huiyou.huiyou;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.http.StreamUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class SendCodeRunnable implements Runnable {
	final EnrollActicity activity;
	private final String url;

	SendCodeRunnable(EnrollActicity act, String url) {
		activity = act;
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(AppConstants.server(url));
		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				String json = StreamUtils.readStream(is);
				String resultValid = null;
				if (json != null) {
					// Strips a leading byte order mark so parsing starts at the JSON text itself.
					if (json.startsWith("\ufeff")) {
						resultValid = json.substring(1);
					} else {
						resultValid = json;
					}
				}
				JSONObject jsonObj = new JSONObject(resultValid);
				int ercode = jsonObj.getInt("errorcode");

				switch (ercode) {
				case 200: {// 发送验证码成功
					String cookieStr = response.getFirstHeader("Set-Cookie")
							.toString();
					// The header's text form starts with "Set-Cookie: ", which is 12 characters.
					// For "Set-Cookie: SID=abc; Path=/" the substring is "SID=abc; Path=/", and
					// the part before the first semicolon, "SID=abc", is kept.
					String cookieValue = cookieStr.substring(12,
							cookieStr.length()).split(";")[0];
					SharedPreferences pref = AndroidUtils
							.getPreferences(activity);
					Editor editor = pref.edit();
					editor.putString("header", cookieValue);
					// commit() writes synchronously, so the cookie is stored before the 200
					// message lets the UI continue.
					editor.commit();
					activity.handler.sendEmptyMessage(200);
				}
					break;
				case 300:// 该号码已经被注册
					activity.handler.sendEmptyMessage(300);
					break;
				default:// 发生异常
					activity.handler.sendEmptyMessage(1000);
					break;
				}
			} else {
				activity.handler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}

}
