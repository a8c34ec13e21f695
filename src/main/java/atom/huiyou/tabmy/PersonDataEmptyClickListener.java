/*
 * Click handler that takes no action, so a view given it accepts taps with no effect.
 */
package atom.huiyou.tabmy;

import android.view.View;

class PersonDataEmptyClickListener implements View.OnClickListener {
	final MyPersonDataModifyActivity activity;
	
	PersonDataEmptyClickListener(MyPersonDataModifyActivity atvt){
		activity = atvt;
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
