/*
 * Handles a next-page reply for the question screen. It advances page, ends load-more, and passes
 * the question object to parseQuestion when errorcode is "200".
 */
package atom.huiyou.explore;

import android.widget.Toast;

import atom.huiyou.http.ResultHandler;

import org.json.JSONObject;

class QuestionPageCallback extends ResultHandler
{
    final QuestionDetailPullListener owner;

    QuestionPageCallback(QuestionDetailPullListener questionDetailPullListener)
    {
        owner = questionDetailPullListener;
    }

    @Override
    public void onSuccess(String response)
    {
        // Page rises on every successful reply, even when errorcode differs or parsing fails; on
        // failure it stays the same, so the next pull asks for the same page.
        owner.owner.page = owner.owner.page + 1;
        owner.owner.questionList.stopLoadMore();
        try
        {
            JSONObject result = new JSONObject(response);
            if ("200".equals(result.getString("errorcode")))
            {
                owner.owner.parseQuestion(result.getJSONObject("question"));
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
        Toast.makeText(owner.owner, "联网发生异常", Toast.LENGTH_SHORT).show();
        owner.owner.questionList.stopLoadMore();
    }
}
