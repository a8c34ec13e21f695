/*
 * After a comment post succeeds, rewrites the stored Post's remark by replacing its tail with the
 * text the server returned, then refreshes huiYuAdapter and shows a toast.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.Post;

class DiscussCommentCallback extends ResultHandler{
	
	private final Post blogEntry;
	private final int suffixLength;
	final PersonalRoomActivity activity;
	
	DiscussCommentCallback(PersonalRoomActivity activity, Post blogEntry, int suffixLength) {
		this.activity=activity;
		this.blogEntry = blogEntry;
		this.suffixLength = suffixLength;
	}
	
	@Override
	public void onSuccess(String returnData) {
		// For example, the remark "[ab,xyz]" (length 8) with suffixLength 3 keeps substring(0, 4)
		// = "[ab,", and the returned text and "]" follow; suffixLength above length minus one
		// gives a negative end, and substring throws.
		String remark = blogEntry.getRemark();
		int length = remark.length();
		// drop the last suffixLength + 1 characters, append the returned text and close with "]"
		remark = remark.substring(0, length - suffixLength - 1) + returnData
				+ "]";
		blogEntry.setRemark(remark);
		activity.huiYuAdapter.notifyDataSetChanged();
		Toast.makeText(activity, "会语评论成功", Toast.LENGTH_SHORT).show();
	}
}
