/*
 * Writes the task's current countdown value onto the get-code button from the UI thread.
 */
package atom.huiyou.huiyou;

class UpdateCountdownText implements Runnable {

	final CountdownTask task;

	UpdateCountdownText(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.getCodeButton.setText(task.countdown + "");
	}

}
