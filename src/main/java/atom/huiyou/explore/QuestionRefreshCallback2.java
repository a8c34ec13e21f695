/*
 * Handles a full reload of the question screen. It hides the loading layout, ends pull-to-refresh,
 * stamps the refresh time, resets paging to page 1 and parses the question when errorcode is
 * "200".
 */
package atom.huiyou.explore;

import android.view.View;
import android.widget.Toast;

import atom.huiyou.http.ResultHandler;
import atom.huiyou.tools.TimeUtil;

import org.json.JSONObject;

class QuestionRefreshCallback2 extends ResultHandler
{
    final QuestionListItemDetail2 owner;

    QuestionRefreshCallback2(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public void onSuccess(String response)
    {
        owner.loadingLayout.setVisibility(View.INVISIBLE);
        owner.questionList.stopRefresh();
        owner.questionList.setRefreshTime(TimeUtil.getCurrentTime());
        // Because page is reset before parsing, the next load-more asks for page 2.
        owner.page = 1;
        try
        {
            JSONObject result = new JSONObject(response);
            if ("200".equals(result.getString("errorcode")))
            {
                owner.parseQuestion(result.getJSONObject("question"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailuer(String error)
    {
        Toast.makeText(owner, "联网发生异常", Toast.LENGTH_SHORT).show();
        // On failure the loading layout becomes GONE rather than INVISIBLE, and a short toast
        // reports the network error.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.questionList.stopRefresh();
    }
}
