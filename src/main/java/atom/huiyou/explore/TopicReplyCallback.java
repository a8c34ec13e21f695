/*
 * Once the server accepts a reply, records it locally through addLocalReply, using the activity's
 * current replyTarget and the discuss id given at construction.
 */
package atom.huiyou.explore;

import atom.huiyou.http.ResultHandler;

class TopicReplyCallback extends ResultHandler {

	final BlogItemDetailActivity activity;
	private final String discussId;

	TopicReplyCallback(BlogItemDetailActivity owner, String discussId) {
		this.activity = owner;
		this.discussId = discussId;
	}

	@Override
	public void onSuccess(String message) {
		activity.addLocalReply(activity.replyTarget, discussId);
	}
}
