/*
 * After a comment request succeeds, rewrites the end of the given Post's remark with the server
 * result and refreshes the list.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.Post;

class PraiseHuiYuCommentCallback extends ResultHandler{
	
	final MyPraiseHuiYuActivity activity;
	private final int suffixLength;
	private final Post content;
	
	PraiseHuiYuCommentCallback(MyPraiseHuiYuActivity activity, Post content, int suffixLength){
		this.activity = activity;
		this.content = content;
		this.suffixLength = suffixLength;
	}
	
	@Override
	public void onSuccess(String result) {
		String remark = content.getRemark();
		int remarkLength = remark.length();
		// Cuts off the last suffixLength characters and the final one, then appends the result and
		// "]". With the remark "ab[xy]" and a suffixLength of 2, it keeps "ab[" and builds "ab[" +
		// result + "]".
		remark = remark.substring(0, remarkLength-suffixLength-1) + result + "]";
		content.setRemark(remark);
		activity.adapter.notifyDataSetChanged();
		Toast.makeText(activity, "会语评论成功", Toast.LENGTH_SHORT).show();
	}

}
