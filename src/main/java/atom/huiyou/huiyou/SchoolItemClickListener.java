/*
 * Selects the clicked school by indexing activity.schools with the click position. The index lines
 * up because the search suggestion adapter is built from that same array.
 */
package atom.huiyou.huiyou;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/** 
 *学校列表项选择
 * 
 */  
class SchoolItemClickListener implements AdapterView.OnItemClickListener
{
	final Enroll2Acticity activity;
	SchoolItemClickListener(Enroll2Acticity activity)
	{
		this.activity=activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("mytest","12");
		activity.selectSchool(activity.schools[position]);	
	}
}
