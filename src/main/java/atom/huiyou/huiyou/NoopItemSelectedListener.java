/*
 * Item-selected listener with empty callbacks, so attaching it to a spinner makes selections cause
 * no action; the activity reference is kept but unused.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.widget.AdapterView;

/** 
 *空的选择监听
 * 
 */  
class NoopItemSelectedListener implements AdapterView.OnItemSelectedListener
{ 
	final Enroll2Acticity activity;
	NoopItemSelectedListener(Enroll2Acticity activity)
	{
		this.activity=activity;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {}

	public void onNothingSelected(AdapterView<?> parent) {}

}
