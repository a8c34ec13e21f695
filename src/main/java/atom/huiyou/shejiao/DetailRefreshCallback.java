package atom.huiyou.shejiao;

import atom.huiyou.http.ResultHandler;

class DetailRefreshCallback extends ResultHandler {
	
	private final DetailContentActivity activity;

	DetailRefreshCallback(DetailContentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the raw retweet JSON on the activity (in discussListJson, which the retweet pages
	 * extend), then renders it.
	 */
	@Override
	public void onSuccess(String result) {
		activity.discussListJson = result;
		activity.showRetweets(result);
	}

}
