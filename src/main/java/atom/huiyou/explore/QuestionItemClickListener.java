/*
 * Opens QuestionListItemDetail2 for a tapped question, passing its id, index, title and answer
 * count, and applies the left_in and left_out animations.
 */
package atom.huiyou.explore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.R;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionList list;
	
	QuestionItemClickListener(QuestionList questionList) {
		this.list = questionList;
	}

	@Override
	public void onItemClick( AdapterView<?> parent , View view , int position, long id ) {
		Intent intent = new Intent( list ,
				QuestionListItemDetail2.class );
		// Positions are shifted by one, so row 1 maps to questions index 0 and row 0 has no
		// matching question.
		intent.putExtra( "questionid" , list.questions.get( position - 1 ).id );
		intent.putExtra( "position" , position - 1 );
		intent.putExtra( "titleText" , list.questions.get( position - 1 ).title );
		intent.putExtra( "answerCount" , list.questions.get( position - 1 ).discussCount );
		// The detail screen is started for a result under request code 1.
		list.startActivityForResult( intent  , 1 );
		// overridePendingTransition must follow the start call directly to apply to this
		// transition.
		list.overridePendingTransition(
				R.anim.left_in, R.anim.left_out);
	}
}
