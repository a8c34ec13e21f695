/*
 * Runnable for runOnUiThread that shows a short generic exception toast on the host's activity.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class ExceptionToast implements Runnable {

	final CallbackRequestRunnable host;

	ExceptionToast(CallbackRequestRunnable host) {
		this.host = host;
	}

	@Override
	public void run() {
		Toast.makeText(host.activity, "发生异常", Toast.LENGTH_SHORT).show();
	}

}
