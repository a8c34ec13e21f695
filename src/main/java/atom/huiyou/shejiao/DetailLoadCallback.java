/*
 * Keeps the raw praise-list JSON on the activity, then renders it with showPraises.
 */
package atom.huiyou.shejiao;

import atom.huiyou.http.ResultHandler;

class DetailLoadCallback extends ResultHandler {
	
	private final DetailContentActivity activity;

	DetailLoadCallback(DetailContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The raw string is stored before rendering, so the activity holds the latest reply.
		activity.praiseListJson = result;
		activity.showPraises(result);
	}

}
