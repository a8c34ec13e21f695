/*
 * Shows a success toast when a comment reply request returns; the reply body is ignored, and no
 * failure handler is overridden here.
 */
package atom.huiyou.personalroom;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class ReplyCommentCallback extends ResultHandler{
	
	final PersonalRoomActivity activity;
	
	ReplyCommentCallback(PersonalRoomActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(String returnData) {
		Toast.makeText(activity, "回复评论成功", Toast.LENGTH_SHORT)
				.show();
	}
}
