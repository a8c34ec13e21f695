/*
 * Shows a success toast when a reply request returns; the result body is not read.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

class PraiseHuiYuReplyCallback extends ResultHandler{

	final MyPraiseHuiYuActivity activity;
	
	PraiseHuiYuReplyCallback(MyPraiseHuiYuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		Toast.makeText(activity, "回复评论成功", Toast.LENGTH_SHORT).show();
	}

}
