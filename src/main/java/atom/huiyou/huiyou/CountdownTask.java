/*
 * Background loop that counts the get-code button down once a second from 60. It posts each value
 * to the UI thread and resets the button after showing 0.
 */
package atom.huiyou.huiyou;

class CountdownTask implements Runnable {

	final FindPasswordActicity owner;

	int countdown;

	CountdownTask(FindPasswordActicity owner) {
		this.owner = owner;
		countdown = 60;
	}

	public void run() {
		// Ends early when the activity's onDestroy clears countingDown. The flag is checked only
		// once per second.
		while (owner.countingDown) {
			owner.runOnUiThread(new UpdateCountdownText(this));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked after the sleep, so 0 stays on screen for a full second before the reset.
			if (countdown <= 0) {
				owner.runOnUiThread(new ResetCodeButton(this));
				break;
			}
			countdown--;
		}
	}

}
