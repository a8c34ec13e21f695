/*
 * Main-thread receiver for GetCodeRequest's outcome. On 200 it shows an SMS-sent toast and starts
 * the countdown; on 1000 it shows an exception toast.
 */
package atom.huiyou.huiyou;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class FindPasswordHandler extends Handler {

	final FindPasswordActicity owner;

	FindPasswordHandler(FindPasswordActicity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			Toast.makeText(owner, "短信已发送到你的手机", Toast.LENGTH_SHORT)
					.show();
			owner.startCountdown();
			break;
		case 1000:
			Toast.makeText(owner, "发生异常", Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs for every message, unknown codes included, so the overlay is always cleared.
		owner.loadingLayout.setVisibility(View.INVISIBLE);
	}

}
