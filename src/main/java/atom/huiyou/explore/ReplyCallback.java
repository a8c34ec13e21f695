/*
 * After the server accepts a reply, adds it locally through addLocalReply, addressed to the author
 * of the item at replyIndex and filed under the given discuss id.
 */
package atom.huiyou.explore;

import atom.huiyou.http.ResultHandler;

class ReplyCallback extends ResultHandler {

	final BlogItemDetailActivity activity;
	private final String discussId;

	ReplyCallback(BlogItemDetailActivity owner, String discussId) {
		this.activity = owner;
		this.discussId = discussId;
	}

	@Override
	public void onSuccess(String message) {
		activity.addLocalReply(activity.items.get(activity.replyIndex).utterer, discussId);
	}
}
