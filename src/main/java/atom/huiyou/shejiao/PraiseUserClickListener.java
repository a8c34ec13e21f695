/*
 * Click handler bound to one praise entry on the detail screen; it keeps the praising user's id
 * and the activity used to start the personal room screen.
 */
package atom.huiyou.shejiao;

import android.view.View;

import atom.huiyou.tools.TimeUtil;

class PraiseUserClickListener implements View.OnClickListener {
	
	private final DetailContentActivity activity;
	
	private final String uttererId;
	
	PraiseUserClickListener(DetailContentActivity activity, String uttererId) {
		this.activity = activity;
		this.uttererId = uttererId;
	}

	/**
	 * Opens the personal room of the user who gave this praise.
	 */
	@Override
	public void onClick(View v) {
		TimeUtil.openUserPage(activity, uttererId);
	}

}
