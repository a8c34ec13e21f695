/*
 * ForgetPasswordRequest posts this for any errorcode other than 200 or 300; it shows a generic
 * exception toast.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

class ServerErrorToast implements Runnable {

	final ForgetPasswordRequest task;

	ServerErrorToast(ForgetPasswordRequest task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.owner, "发生异常", Toast.LENGTH_SHORT).show();
	}

}
