/*
 * Click handler for the detail screen whose click does nothing; it only holds the activity.
 */
package atom.huiyou.shejiao;

import android.view.View;

class DetailEmptyClickListener implements View.OnClickListener {
	
	private final DetailContentActivity activity;

	DetailEmptyClickListener(DetailContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
