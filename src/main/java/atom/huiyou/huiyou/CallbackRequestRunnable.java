/*
 * Sends a GET to the server path built from the given uri, carrying the session cookie, and reacts
 * to the JSON errorcode in the reply. Code 200 opens the success screen and closes the current
 * one. Codes 300 and 400 post failure toasts to the UI thread, and any other code posts a generic
 * error toast. After a 200 HTTP reply, a non-200 HTTP status or a thrown exception,
 * activity.updateUi() is called, so the caller can rely on it to restore the screen.
 */
package atom.huiyou.huiyou;

import android.content.Intent;

import atom.huiyou.R;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.http.StreamUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class CallbackRequestRunnable implements Runnable {
	private final String uri;
	private final String cookie;
	/**
	 * Package-visible so the toast Runnables can reach the activity through this task.
	 */
	final FindPassword2Acticity activity;

	CallbackRequestRunnable(FindPassword2Acticity act, String uri, String cookie) {
		this.activity = act;
		this.uri = uri;
		this.cookie = cookie;
	}

	@Override
	public void run() {
		HttpGet request = new HttpGet(AppConstants.server(uri));
		request.addHeader("Cookie", cookie);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				String json = StreamUtils.readStream(is);
				String resultString = null;
				if (json != null) {
					// Strips a leading byte order mark so parsing starts at the JSON text itself.
					if (json.startsWith("\ufeff")) {
						resultString = json.substring(1);
					} else {
						resultString = json;
					}
				}
				JSONObject jsonObj = new JSONObject(resultString);
				switch (jsonObj.getInt("errorcode")) {
				case 200:
					Intent intent = new Intent(
							activity,
							FindPasswordSuccessActicity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
					activity.finish();
					break;
				case 300:
					activity.runOnUiThread(new PasswordChangeFailToast(this));
					break;
				case 400:
					activity.runOnUiThread(new NoPermissionToast(this));
					break;
				// 未知错误
				default:
					activity.runOnUiThread(new ExceptionToast(this));
					break;
				}
				activity.updateUi();
			} else {
				activity.updateUi();
				// Any HTTP status other than 200 is reported as a network error without reading
				// the body.
				activity.runOnUiThread(new NetworkErrorToast(this));
			}
		} catch (Exception e) {
			// Exceptions from the request or from JSON parsing end here, including a reply with no
			// integer errorcode; only the UI reset runs and no toast is shown.
			activity.updateUi();
			e.printStackTrace();
		}
	}
}
