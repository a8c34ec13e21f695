/*
 * Click handler for one row in the detail screen's retweet list; it holds that user's id and hands
 * it to TimeUtil.openUserPage together with the activity.
 */
package atom.huiyou.shejiao;

import android.view.View;

import atom.huiyou.tools.TimeUtil;

class RetweetItemClickListener implements View.OnClickListener {
	
	private final DetailContentActivity activity;
	
	private final String uttererId;
	
	RetweetItemClickListener(DetailContentActivity activity, String uttererId) {
		this.activity = activity;
		this.uttererId = uttererId;
	}

	/**
	 * Opens the personal room of the user who retweeted, like a tap on the row's face or name.
	 */
	@Override
	public void onClick(View v) {
		TimeUtil.openUserPage(activity, uttererId);
	}

}
