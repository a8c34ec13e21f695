/*
 * Posted by ForgetPasswordRequest when the server answers errorcode 300, to show the expired-code
 * toast on the UI thread.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class ExpiredCodeToast implements Runnable {

	final ForgetPasswordRequest task;

	ExpiredCodeToast(ForgetPasswordRequest task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.owner, "验证码已经过时", Toast.LENGTH_SHORT).show();
	}

}
