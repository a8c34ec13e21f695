/*
 * Worker-thread task that asks the server to send a verification code, then reports to
 * FindPasswordActicity's handler. It sends 200 on success and 1000 on an HTTP error, a non-200
 * errorcode or any exception. Exactly one message is sent per run, so the overlay always gets
 * hidden. On success the session cookie from the reply is kept in the app preferences under
 * "header".
 */
package atom.huiyou.huiyou;

import android.content.SharedPreferences;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.http.StreamUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class GetCodeRequest implements Runnable {

	final FindPasswordActicity owner;

	private final String url;

	GetCodeRequest(FindPasswordActicity owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(AppConstants.server(url));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String text = StreamUtils.readStream(httpResponse.getEntity()
						.getContent());
				if (text != null && text.startsWith("\ufeff")) {
					text = text.substring(1);
				}
				JSONObject jsonObj = new JSONObject(text);
				int errorCode = jsonObj.getInt("errorcode");
				switch (errorCode) {
				case 200:
					// strip the "Set-Cookie: " prefix and keep the first cookie pair
					String cookie = httpResponse.getFirstHeader("Set-Cookie")
							.toString();
					// For example, "Set-Cookie: SID=abc; path=/" becomes "SID=abc; path=/", and
					// headers[0] is "SID=abc". If the header is absent, getFirstHeader returns
					// null and the exception path sends 1000.
					String header = cookie.substring(12, cookie.length());
					String[] headers = header.split(";");
					SharedPreferences prefs = AndroidUtils
							.getPreferences(owner);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("header", headers[0]);
					editor.commit();
					owner.messageHandler.sendEmptyMessage(200);
					break;
				default:
					owner.messageHandler.sendEmptyMessage(1000);
					break;
				}
			} else {
				owner.messageHandler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			owner.messageHandler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}

}
