/*
 * Runs on the UI thread after the countdown ends, re-enabling the code button with its original
 * label and hiding the loading overlay.
 */
package atom.huiyou.huiyou;

import android.view.View;

/**在uiThread中重置按钮*/
class CountdownFinishUpdater implements Runnable {
	final CountdownRunnable task;

	CountdownFinishUpdater(CountdownRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.getCodeButton.setEnabled(true);
		task.activity.getCodeButton.setText("获 取");
		task.activity.loadingLayout.setVisibility(View.INVISIBLE);
	}

}
