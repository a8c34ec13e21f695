/*
 * Stores the selected spinner position on the activity as sexIndex, so the raw index, not the
 * label text, is what gets kept.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.widget.AdapterView;

/** 
 *选择框 
 * 
 */  
 class SpinnerPositionListener implements AdapterView.OnItemSelectedListener
{
	final Enroll3Acticity activity;
	SpinnerPositionListener(Enroll3Acticity enroll3Acticity)
	{
      this.activity=enroll3Acticity;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        activity.sexIndex=position;
	}
	public void onNothingSelected(AdapterView<?> parent) {}
}
