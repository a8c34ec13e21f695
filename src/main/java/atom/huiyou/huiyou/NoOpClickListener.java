/*
 * Click listener whose handler does nothing; the stored activity is never read.
 */
package atom.huiyou.huiyou;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final HomeMainActicity activity;

	NoOpClickListener(HomeMainActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
