/*
 * Opens the question detail screen for a tapped row, passing the question id, the list index and
 * the current answer count, with request code 1.
 */
package atom.huiyou.tabmy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;
import atom.huiyou.explore.QuestionListItemDetail;
import atom.huiyou.model.ArticleItem;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final MyPraiseQuestionActivity activity;

    QuestionItemClickListener(MyPraiseQuestionActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(this.activity,
                QuestionListItemDetail.class);
        // Positions are shifted down by one before praiseQuestions is indexed, so a tap at
        // position 3 opens element 2. A tap at position 0 would give index -1 and throw.
        intent.putExtra("questionid",
                ((ArticleItem) this.activity.praiseQuestions.get(arg2 - 1)).id);
        intent.putExtra("position", arg2 - 1);
        intent.putExtra("answerCount",
                ((ArticleItem) this.activity.praiseQuestions.get(arg2 - 1)).discussCount);
        this.activity.startActivityForResult(intent, 1);
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
