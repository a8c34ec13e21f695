/*
 * Writes the countdown's count onto the code button, reading it when the Runnable runs on the UI
 * thread, not when it is posted.
 */
package atom.huiyou.huiyou;

/** 在uiThread中执行更新倒计时秒数 */
class CountdownTickUpdater implements Runnable {
	final CountdownRunnable task;

	CountdownTickUpdater(CountdownRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.getCodeButton.setText(task.count + "");
	}

}
