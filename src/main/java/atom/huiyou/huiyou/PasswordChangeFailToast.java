/*
 * Shows the password-change failure toast; CallbackRequestRunnable posts it to the UI thread for
 * errorcode 300.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class PasswordChangeFailToast implements Runnable {
	final CallbackRequestRunnable task;

	PasswordChangeFailToast(CallbackRequestRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.activity, "密码修改失败", Toast.LENGTH_SHORT)
				.show();
	}
}
