/*
 * Ends a CountdownTask run on the UI thread by re-enabling the get-code button and restoring its
 * label.
 */
package atom.huiyou.huiyou;

class ResetCodeButton implements Runnable {

	final CountdownTask task;

	ResetCodeButton(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.getCodeButton.setEnabled(true);
		task.owner.getCodeButton.setText("获 取");
	}

}
