/*
 * Handles the server reply to a single-article lookup. The JSON reply is parsed and, when its
 * errorcode is 200, the article becomes a post that opens in the detail screen with a left-slide
 * transition. The activity's loading layout is hidden on every path, and parse failures also show
 * a short toast.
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

class ArticleCallback extends ResultHandler {
	private final MyPraiseHuiYuActivity activity;
	final ArticleClickListener parent;

	ArticleCallback(ArticleClickListener parent, MyPraiseHuiYuActivity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {

			JSONObject resultObj = new JSONObject(response);
			// Any errorcode other than 200 falls through with no message. A missing errorcode or
			// article key throws and lands in the catch.
			switch (resultObj.getInt("errorcode")) {
			case 200:
				JSONObject articleObj = resultObj.getJSONObject("article");
				Intent intent = new Intent(parent.adapter.context, DetailContentActivity.class);
				intent.putExtra("itemInfo", TimeUtil.parsePost(articleObj));
				intent.putExtra("position", -1);
				activity.startActivityForResult(intent, 0);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);

				break;
			}
			activity.loadingLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(parent.adapter.context, "数据解析异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
