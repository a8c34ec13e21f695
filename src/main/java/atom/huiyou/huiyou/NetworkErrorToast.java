/*
 * UI-thread runnable that shows a short network-error toast on the host CallbackRequestRunnable's
 * activity.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {

	final CallbackRequestRunnable host;

	NetworkErrorToast(CallbackRequestRunnable host) {
		this.host = host;
	}

	@Override
	public void run() {
		Toast.makeText(host.activity, "联网发生异常", Toast.LENGTH_SHORT).show();
	}

}
