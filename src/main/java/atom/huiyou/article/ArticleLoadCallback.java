/*
 * Handles the server reply to an article request made by FeedAdapter.openArticle. It parses the
 * JSON reply and, on error code 200, opens the article's detail screen. It hides the host
 * activity's loading layout whether parsing succeeds or fails.
 */
package atom.huiyou.article;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.util.LogUtil;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class ArticleLoadCallback extends ResultHandler
{
  private final FeedAdapter adapter;
  private final HomeMainActicity activity;

  ArticleLoadCallback(FeedAdapter adapter, HomeMainActicity activity)
  {
    this.adapter = adapter;
    this.activity = activity;
  }

  public void onSuccess(String response)
  {
    try
    {
      LogUtil.logInfo(response);
      JSONObject result = new JSONObject(response);
      // Only code 200 starts the detail screen; any other code just falls through and hides the
      // loading layout. Position -1 marks an article that was fetched rather than taken from the
      // feed list.
      switch (result.getInt("errorcode"))
      {
      case 200:
        JSONObject article = result.getJSONObject("article");
        Intent intent = new Intent(adapter.context, DetailContentActivity.class);
        intent.putExtra("itemInfo", TimeUtil.parsePost(article));
        intent.putExtra("position", -1);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
      }
      activity.loadingLayout.setVisibility(View.GONE);
    }
    catch (Exception exception)
    {
      activity.loadingLayout.setVisibility(View.GONE);
      Toast.makeText(adapter.context, "数据解析异常", Toast.LENGTH_SHORT).show();
      exception.printStackTrace();
    }
  }
}
