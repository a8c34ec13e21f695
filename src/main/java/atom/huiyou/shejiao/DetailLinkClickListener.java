/*
 * On click, passes the stored url and the activity to TimeUtil.openLink.
 */
package atom.huiyou.shejiao;

import android.view.View;

import atom.huiyou.tools.TimeUtil;

class DetailLinkClickListener implements View.OnClickListener {
	
	private final DetailContentActivity activity;
	
	private final String url;
	
	DetailLinkClickListener(DetailContentActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		TimeUtil.openLink(activity, url);
	}
	
}
