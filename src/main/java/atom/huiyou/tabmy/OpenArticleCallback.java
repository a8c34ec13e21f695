/*
 * Handles the article lookup started by OpenArticleClickListener. On errorcode 200 it turns the
 * article JSON into a Post with TimeUtil.parsePost and opens DetailContentActivity for a result
 * with request code 0, slide animations and position -1. Any other code only hides the loading
 * overlay. A parse failure also hides the overlay, then shows a toast.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class OpenArticleCallback extends ResultHandler{
	final OpenArticleClickListener clickListener;
	private final MyCollectHuiYuActivity activity;
	
	OpenArticleCallback(OpenArticleClickListener clickListener,MyCollectHuiYuActivity activity){
		this.clickListener=clickListener;
		this.activity=activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json=new JSONObject(result);
			int code=json.getInt("errorcode");
			switch (code) {
			case 200:
				JSONObject article=json.getJSONObject("article");
				Intent intent=new Intent(clickListener.adapter.context, DetailContentActivity.class);
				intent.putExtra("itemInfo", TimeUtil.parsePost(article));
				intent.putExtra("position", -1);
				activity.startActivityForResult(intent, 0);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;

			default:
				break;
			}
			activity.loadingLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(clickListener.adapter.context, "数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
}
