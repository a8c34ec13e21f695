/*
 * Worker-thread task that submits the number and code and routes the JSON reply. Errorcode 200
 * opens FindPassword2Acticity with the number. Errorcode 300 and any other code show toasts
 * through runOnUiThread. Every path, exceptions included, hides the loading overlay via
 * hideLoading.
 */
package atom.huiyou.huiyou;

import android.content.Intent;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.http.StreamUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class ForgetPasswordRequest implements Runnable {

	final FindPasswordActicity owner;
	private final String url;

	private final String phone;

	ForgetPasswordRequest(FindPasswordActicity owner, String url, String phone) {
		this.owner = owner;
		this.url = url;
		this.phone = phone;
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(AppConstants.server(url));
		httpGet.addHeader("Cookie", AndroidUtils.getSavedHeader(owner));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String text = StreamUtils.readStream(httpResponse.getEntity()
						.getContent());
				// Drops a leading byte-order mark, which JSONObject would otherwise reject because
				// the text would not start with '{'.
				if (text != null && text.startsWith("\ufeff")) {
					text = text.substring(1);
				}
				JSONObject jsonObj = new JSONObject(text);
				// getInt throws if errorcode is missing or not numeric. The catch below then only
				// hides the overlay.
				int errorCode = jsonObj.getInt("errorcode");
				switch (errorCode) {
				case 200:
					Intent intent = new Intent(owner,
							FindPassword2Acticity.class);
					intent.putExtra("telphone", phone);
					owner.startActivity(intent);
					owner.overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
					owner.finish();
					break;
				case 300:
					owner.runOnUiThread(new ExpiredCodeToast(this));
					break;
				default:
					owner.runOnUiThread(new ServerErrorToast(this));
					break;
				}
				// Reached after every errorcode, including 200 after finish().
				owner.hideLoading();
			} else {
				owner.hideLoading();
				owner.runOnUiThread(new NetworkFailedToast(this));
			}
		} catch (Exception e) {
			// No toast on this path, unlike the non-200 status branch.
			owner.hideLoading();
			e.printStackTrace();
		}
	}

}
