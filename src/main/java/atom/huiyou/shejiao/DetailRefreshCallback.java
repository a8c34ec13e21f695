package atom.huiyou.shejiao;

import atom.huiyou.http.ResultHandler;

class DetailRefreshCallback extends ResultHandler {
	
	private final DetailContentActivity activity;

	DetailRefreshCallback(DetailContentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the raw discussion JSON on the activity, then renders it.
	 */
	@Override
	public void onSuccess(String result) {
		activity.discussListJson = result;
		DetailContentActivity.showDiscussionJson(activity, result);
	}

}
