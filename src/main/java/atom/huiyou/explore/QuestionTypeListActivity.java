/*
 * Category picker: tapping one of the category items opens QuestionList with that category's type
 * number and a left-slide animation, and back closes the screen with a right slide.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import atom.huiyou.R;

public class QuestionTypeListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_tab_question);
	}

	@Override
	public void back(View v) {
		// The right slide is the reverse of the left slide used when a category opens.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void exploreQuestionItemClick(View v) {
		Intent i = null;
		// Item ids 1 to 12 map to the strings "1" to "12" as the type extra; any other view id
		// leaves i null, so nothing is started.
		switch (v.getId()) {
		case R.id.exploreQuestionItem1:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "1");
			break;
		case R.id.exploreQuestionItem2:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "2");
			break;
		case R.id.exploreQuestionItem3:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "3");
			break;
		case R.id.exploreQuestionItem4:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "4");
			break;
		case R.id.exploreQuestionItem5:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "5");
			break;
		case R.id.exploreQuestionItem6:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "6");
			break;
		case R.id.exploreQuestionItem7:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "7");
			break;
		case R.id.exploreQuestionItem8:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "8");
			break;
		case R.id.exploreQuestionItem9:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "9");
			break;
		case R.id.exploreQuestionItem10:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "10");
			break;
		case R.id.exploreQuestionItem11:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "11");
			break;
		case R.id.exploreQuestionItem12:
			i = new Intent(QuestionTypeListActivity.this, QuestionList.class);
			i.putExtra("type", "12");
			break;
		}
		if (i != null) {
			// Request code 1 is passed along; this class defines no onActivityResult of its own.
			startActivityForResult(i, 1);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

}
