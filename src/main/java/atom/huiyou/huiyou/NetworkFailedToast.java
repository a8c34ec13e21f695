/*
 * Shown through runOnUiThread when ForgetPasswordRequest gets a non-200 HTTP status; it displays a
 * network-error toast on the owner screen.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class NetworkFailedToast implements Runnable {

	final ForgetPasswordRequest task;

	NetworkFailedToast(ForgetPasswordRequest task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.owner, "联网发生异常", Toast.LENGTH_SHORT).show();
	}

}
