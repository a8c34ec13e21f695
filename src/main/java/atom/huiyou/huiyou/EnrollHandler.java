/*
 * Turns the status codes sent by SendCodeRunnable into UI changes on the handler's thread: 200
 * shows a sent toast and starts the countdown, 300 reports the number as registered and resets the
 * button, 1000 reports an error.
 */
package atom.huiyou.huiyou;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 处理异步操作
 */
class EnrollHandler extends Handler {
	final EnrollActicity act;

	EnrollHandler(EnrollActicity act) {
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:// 发送验证码成功
			Toast.makeText(act, "短信已发送到你的手机", Toast.LENGTH_SHORT).show();
			act.startCountdown();
			break;
		case 300:// 该号码已经被注册
			Toast.makeText(act, "该号码已经被注册", Toast.LENGTH_SHORT).show();
			act.alive = false;
			act.getCodeButton.setEnabled(true);
			act.getCodeButton.setText("获 取");
			break;
		case 1000:// 发生异常
			Toast.makeText(act, "发生异常", Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs after every message, including unknown codes, so the loading overlay is hidden in
		// each case.
		act.loadingLayout.setVisibility(View.INVISIBLE);
	}
}
