/*
 * Handles the server reply to a single-article request started by ArticleOpenClickListener,
 * reaching the activity and context through that listener's adapter. On errorcode 200 it turns the
 * article JSON into a post with TimeUtil.parsePost and opens the detail screen for a result. Every
 * outcome hides the loading indicator that the click showed.
 */
package atom.huiyou.personalroom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class ArticleFetchCallback extends ResultHandler {
	final ArticleOpenClickListener openListener;

	ArticleFetchCallback(ArticleOpenClickListener adapter) {
		openListener = adapter;
	}

	@Override
	public void onFailuer(String msg) {
		// On network failure the indicator that the click made visible must be hidden here, or it
		// stays on screen.
		openListener.adapter.activity.huiYuLoading.setVisibility(View.GONE);
		Toast.makeText(openListener.adapter.context, "联网发生异常",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String res) {
		try {
			JSONObject json = new JSONObject(res);
			int code = json.getInt("errorcode");
			switch (code) {
			case 200:
				JSONObject jsonObject = json.getJSONObject("article");
				Intent dIntent = new Intent(openListener.adapter.context,
						DetailContentActivity.class);
				dIntent.putExtra("itemInfo",
						TimeUtil.parsePost(jsonObject));
				// Sends -1 instead of a list index because this post was fetched from the server
				// and was not taken from huiYuList.
				dIntent.putExtra("position", -1);
				openListener.adapter.activity.startActivityForResult(dIntent, 0);
				openListener.adapter.activity.overridePendingTransition(
						R.anim.left_in, R.anim.left_out);
				break;
	
			// Any other errorcode opens nothing and shows no message; the loader is still hidden
			// below.
			default:
				break;
			}
			openListener.adapter.activity.huiYuLoading.setVisibility(View.GONE);
		} catch (Exception e) {
			openListener.adapter.activity.huiYuLoading.setVisibility(View.GONE);
			Toast.makeText(openListener.adapter.context, "数据解析异常",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
}
