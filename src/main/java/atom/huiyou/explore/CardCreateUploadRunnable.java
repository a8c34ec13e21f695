/*
 * Runs on the UI thread with an upload's outcome, where result 1 counts as success and any other
 * value as failure. On success it clears temporary compressed images, calls returnDraftResult,
 * builds a result intent from the response's article object, sets result code 4 and finishes the
 * screen. Failure only shows a toast, and the uploading overlay is hidden on both paths.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import atom.huiyou.util.image.ImageCompressor;

class CardCreateUploadRunnable implements Runnable{
	final CardCreateUploadListener listener;
	private final int result;
	private final String response;

	CardCreateUploadRunnable(CardCreateUploadListener lis,int r,String res){
		listener = lis;
		result = r;
		response = res;
	}
	public void run() {
		
		if (result == 1) {
			Toast.makeText(listener.activity, "发表成功" , Toast.LENGTH_SHORT).show();
			ImageCompressor.clearTempFiles();
			listener.activity.returnDraftResult();
			
			// If the response lacks the article fields, the exception is only printed, no result
			// intent is set, and the screen still closes.
			try {
				JSONObject obj = new JSONObject(response);
				Intent intent = new Intent();
				JSONObject object = obj.getJSONObject("article");
				intent.putExtra("cardId", object.getString("articleid"));
				intent.putExtra("userName", object.getString("utterer"));
				intent.putExtra("title", object.getString("title"));
				intent.putExtra("content", object.getString("content"));
				intent.putExtra("time", object.getString("time"));
				intent.putExtra("praise", object.getString("praise"));
				intent.putExtra("discussCount", object.getString("discussCount"));
				intent.putExtra("imgs", object.getString("imgs"));
				intent.putExtra("ispraised", "");
				listener.activity.setResult(4, intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			listener.activity.uploadingLayout.setVisibility(View.GONE);
			listener.activity.finish();
		} else {
			Toast.makeText(listener.activity , "发表失败", Toast.LENGTH_SHORT).show();
		}
		listener.activity.uploadingLayout.setVisibility(View.GONE);
	}

}
