/*
 * Handles the server reply to a forward request. On errorcode 200 it parses the returned article
 * into a Post, hands it to the caller as result code 2 under "retItemInfo", and finishes the
 * activity. Any other code shows a failure toast and leaves the activity open.
 */
package atom.huiyou.shejiao;

import android.content.Intent;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.Post;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class ForwardResultCallback extends ResultHandler
{
    final DetailContentActivity activity;

    ForwardResultCallback(DetailContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onSuccess(String jsonStr)
    {
        try
        {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Only exactly 200 counts as success; every other value, including other 2xx codes,
            // takes the default branch.
            switch (jsonObj.getInt("errorcode"))
            {
                case 200:
                    Post rtPost = TimeUtil.parsePost(jsonObj.getJSONObject("article"));
                    Intent intent = new Intent();
                    intent.putExtra("retItemInfo", rtPost);
                    activity.setResult(2, intent);
                    activity.overridePendingTransition(R.anim.right_in,R.anim.right_out);
                    Toast.makeText(activity, "\u8F6C\u53D1\u6210\u529F", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;

                default:
                    Toast.makeText(activity, "\u8F6C\u53D1\u5931\u8D25", Toast.LENGTH_SHORT).show();
                    return;
            }
        } catch (Exception e)
        {
            Toast.makeText(activity, "\u6570\u636E\u89E3\u6790\u5F02\u5E38", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }
}
