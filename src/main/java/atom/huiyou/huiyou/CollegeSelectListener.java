/*
 * Reacts to a school being picked in a spinner by posting a request for that school's colleges;
 * CollegesResponseHandler turns the reply into the college list.
 */
package atom.huiyou.huiyou;

import android.view.View;
import android.widget.AdapterView;

import atom.huiyou.http.HttpRequester;

/** 
 * 学校选择
 * 
 */  
class CollegeSelectListener implements AdapterView.OnItemSelectedListener
{
	final Enroll2Acticity activity;
	CollegeSelectListener(Enroll2Acticity activity)
	{
		this.activity=activity;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 never sends a request; the school name is taken from the spinner's own item
		// and appended to the query.
		if (position != 0) {	//选择了具体学校时，请求该校的学院列表
			new HttpRequester(activity).postUrl(
					"http://203.0.113.10/api.php/api.php?action=getcolleges&school=" 
					+ parent.getItemAtPosition(position), 
					new CollegesResponseHandler(this));
			}
		
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
