/*
 * Click handler with an empty body, so a view given it accepts taps with no effect.
 */
package atom.huiyou.explore;

import android.view.View;

class CardCreateNoOpClickListener implements android.view.View.OnClickListener{
	final CardCreateActivity activity;

	CardCreateNoOpClickListener(CardCreateActivity act){
		activity = act;
	}
	public void onClick(View v) {
		
	}
}
