/*
 * Splices the comment text returned by the server into the article's remark string, then redraws
 * the list.
 */
package atom.huiyou.huiyou;

import android.widget.Toast;

import atom.huiyou.model.Post;
import atom.huiyou.http.ResultHandler;

class CommentAppendCallback extends ResultHandler {
	final HomeMainActicity activity;
	private final Post article;
	private final int offset;

	CommentAppendCallback(HomeMainActicity activity, Post article, int offset) {
		this.activity = activity;
		this.article = article;
		this.offset = offset;
	}

	@Override
	public void onSuccess(String data) {
		String remark = article.getRemark();
		int len = remark.length();
		// Drops the last offset + 1 characters and appends data plus a closing bracket; e.g. a
		// remark of length 20 with offset 3 keeps its first 16 characters.
		String pre = remark.substring(0, len - offset - 1);
		remark = pre + data + "]";
		article.setRemark(remark);

		activity.articleAdapter.notifyDataSetChanged();
		Toast.makeText(activity, "会语评论成功", Toast.LENGTH_SHORT).show();
	}

}
