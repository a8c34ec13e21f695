/*
 * Connects the question list's pull gestures to loading: pulling down reloads the question through
 * loadQuestion, and pulling up requests the next page of answers for QuestionPageCallback.
 */
package atom.huiyou.explore;

import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListViewListener;

class QuestionDetailPullListener implements XListViewListener
{
    final QuestionListItemDetail2 owner;

    QuestionDetailPullListener(QuestionListItemDetail2 questionListItemDetail2)
    {
        owner = questionListItemDetail2;
    }

    @Override
    public void onLoadMore()
    {
        HttpRequester hr = new HttpRequester(owner);
        // The page is not advanced here: with page 1 it asks for page 2, and QuestionPageCallback
        // raises page on success.
        hr.postUrl("http://203.0.113.10/api.php?action=anquestion&questionid="
                + owner.getIntent().getStringExtra("questionid") + "&page="
                + (owner.page + 1), new QuestionPageCallback(this));
    }

    @Override
    public void onRefresh()
    {
        owner.loadQuestion();
    }
}
