/*
 * Set on the uploading overlay so clicks on it are consumed there rather than reaching the views
 * beneath.
 */
package atom.huiyou.shejiao;

import android.view.View;

class PublishEmptyClickListener implements View.OnClickListener {
	
	private final PublishHuiYuActivity activity;
	
	PublishEmptyClickListener(PublishHuiYuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//empty
	}

}
