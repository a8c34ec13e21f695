/*
 * Parses the reply to the collected list request and hands the articles to the activity. errorcode
 * 200 passes the articles array to populateCollected; 300 and any other code only show a toast.
 * Transport failures and parse errors each show their own toast.
 */
package atom.huiyou.tabmy;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectListCallback extends ResultHandler
{
    final MyCollectHuiYuActivity activity;

    CollectListCallback(MyCollectHuiYuActivity activity)
    {
        this.activity = activity;
    }

    public void onFailuer(String error)
    {
        Toast.makeText(this.activity, "联网发生异常", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String data)
    {
        try
        {
            JSONObject response = new JSONObject(data);
            switch (response.getInt("errorcode"))
            {
                default:
                    Toast.makeText(this.activity, "未知错误", Toast.LENGTH_SHORT).show();
                    return;
                case 200:
                    JSONArray array = response.getJSONArray("articles");
                    this.activity.populateCollected(array);
                    break;
                case 300:
                    Toast.makeText(this.activity, "获取失败", Toast.LENGTH_SHORT).show();
                    return;
            }
        }
        catch (Exception e)
        {
            // Also reached when errorcode or articles is missing, or when populateCollected
            // throws.
            Toast.makeText(this.activity, "数据解析异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
