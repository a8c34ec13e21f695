/*
 * UI-thread runnable that tells the user, on the host's activity, that they have no permission to
 * modify.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class NoPermissionToast implements Runnable {

	final CallbackRequestRunnable host;

	NoPermissionToast(CallbackRequestRunnable host) {
		this.host = host;
	}

	@Override
	public void run() {
		Toast.makeText(host.activity, "没有修改权限", Toast.LENGTH_SHORT).show();
	}

}
