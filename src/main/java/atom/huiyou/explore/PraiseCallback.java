/*
 * Applies a successful praise response to one answer: it toggles answer.praised between "1" and
 * empty, swaps the icon, and moves praiseCount by one in both the model and the TextView.
 */
package atom.huiyou.explore;

import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.model.AnswerItem;
import atom.huiyou.http.ResultHandler;

class PraiseCallback extends ResultHandler {
	final PraiseClickListener2 owner;
	
	private final ImageView icon;
	private final TextView countView;
	private final AnswerItem answer;
	
	PraiseCallback(PraiseClickListener2 praiseClickListener2, AnswerItem answer ,  ImageView icon ,
			TextView countView ) {
		owner = praiseClickListener2;
		this.answer = answer;
		this.icon = icon;
		this.countView = countView;
	}

	@Override
	public void onSuccess( String result ) {
		// Any praised value other than "1", null included, counts as not yet praised.
		if( "1".equals( answer.praised ) ) { // 已经赞了
			answer.praised = "";
			icon.setImageResource( R.drawable.praise_normal );
			// praiseCount must hold an integer string; for example, "7" becomes 6 in this branch
			// and 8 in the other.
			int count = Integer.valueOf( answer.praiseCount );
			count --;
			// The model and the label are updated together, so a later rebind of the row shows the
			// same count.
			answer.praiseCount = count + "";
			countView.setText( count + "" );
		} else { // 没赞
			answer.praised = "1";
			icon.setImageResource( R.drawable.praised );
			int count = Integer.valueOf( answer.praiseCount );
			count ++;
			answer.praiseCount = count + "";
			countView.setText( count + "" );
		}
	}
}
